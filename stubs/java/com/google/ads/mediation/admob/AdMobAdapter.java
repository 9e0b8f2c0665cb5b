// Stand-in for the mobile ads SDK's AdMob mediation adapter (no ad service here): the class that
// ad requests name for their network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
