// Stand-in for the ads SDK's AdMobAdapter, which no registry serves.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
