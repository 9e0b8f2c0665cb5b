// Stand-in for the mobile ads SDK's AdSize (no ad service here): the one size the app names.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
