package com.lannevo.meal.planner;

/**
 * Callbacks for a dialog's two buttons; onOk carries a deleteDb flag.
 */
public interface TwoButtonDialogListener {
    void onOk(boolean deleteDb);
    void onCancel();
}
