// Stand-in for connectivity_plus's Connectivity: only what this project calls.
package dev.fluttercommunity.plus.connectivity;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import java.util.ArrayList;
import java.util.List;

public class Connectivity {
  public final ConnectivityManager a;

  public Connectivity(ConnectivityManager connectivityManager) {
    this.a = connectivityManager;
  }

  /** The kinds of network the capabilities carry ("none" without a network). */
  public static List<String> getCapabilitiesList(NetworkCapabilities capabilities) {
    List<String> types = new ArrayList<>();
    // connectivity_plus also answers none when the network lacks the internet capability; this
    // stub checks only for null.
    if (capabilities == null) {
      types.add("none");
      return types;
    }
    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) types.add("wifi");
    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) types.add("ethernet");
    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) types.add("vpn");
    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) types.add("mobile");
    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) types.add("bluetooth");
    if (types.isEmpty()) types.add("other");
    return types;
  }
}
