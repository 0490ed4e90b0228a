// Stand-in for the AppsFlyer ad-revenue connector, which is not served here: the one mediation
// network the app reports.
package com.appsflyer.adrevenue.adnetworks.generic;

public enum MediationNetwork {
    googleadmob
}
