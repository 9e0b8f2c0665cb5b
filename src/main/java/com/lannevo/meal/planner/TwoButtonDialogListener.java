package com.lannevo.meal.planner;

/**
 * Callbacks for a dialog's two buttons; onOk tells whether personalised ads were chosen.
 */
public interface TwoButtonDialogListener {
    void onOk(boolean personalized);
    void onCancel();
}
