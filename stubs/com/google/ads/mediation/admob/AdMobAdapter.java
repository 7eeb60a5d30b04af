// Stand-in for the ads SDK's AdMobAdapter, which no registry serves: only the class that names the
// network extras of a request.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
