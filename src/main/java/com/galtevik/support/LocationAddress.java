/*
 * Converts between place names and coordinates with Android's Geocoder. The name-to-coordinates
 * lookup runs on a new thread and delivers its text result through a Handler, while the
 * coordinates-to-address lookup runs on, and blocks, the caller's thread. The static value flag is
 * written only by the threaded lookup.
 */
package com.galtevik.support;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocationAddress {
    private static final String TAG = "LocationAddress";

    /**
     * Runs the lookup off the calling thread and always posts exactly one message, with what = 1,
     * to the handler. The bundle's "address" entry holds locationAddress with the latitude and
     * longitude found, or with a note that none was found.
     */
    public static void getAddressFromLocation(final String locationAddress,
                                              final Context context, final Handler handler) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                Geocoder geocoder = new Geocoder(context);
                Address address = null;
                try {
                    // Asks for at most one match.
                    List addressList = geocoder.getFromLocationName(locationAddress, 1);
                    if (addressList != null && addressList.size() > 0) {
                        address = (Address) addressList.get(0);
                        value = true;
                    }
                } catch (NullPointerException | IOException e) {
                    e.printStackTrace();
                    value = false;
                } finally {
                    Message msg = Message.obtain();
                    msg.setTarget(handler);
                    msg.what = 1;

                    Bundle bundle = new Bundle();
                    // With a match at latitude 35.0 and longitude 139.0, the text is "Address: "
                    // plus the name, then "\n Latitude: 35.0\n Longitude: 139.0".
                    String result = "Address: " + locationAddress + (address == null ?
                            "\n Unable to get Latitude and Longitude for this address location." :
                            "\n Latitude: " + address.getLatitude() + "\n Longitude: " + address.getLongitude());
                    bundle.putString("address", result);
                    msg.setData(bundle);
                    LogUtils.i("result " + result);
                    msg.sendToTarget();
                }
            }
        };
        thread.start();
    }

    /**
     * Set to true when the threaded lookup finds a match and to false when it throws; it keeps its
     * previous value when the lookup returns no match.
     */
    static boolean value;

    /**
     * Blocks the calling thread on the geocoder and returns an empty string when the lookup throws
     * or yields no usable address.
     */
    public static String getAddressFromLocation(final Context context, double LATITUDE, double LONGITUDE) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1);

            // Returns on the first non-null address, with missing parts as empty strings and the
            // separators kept: a city "Kyoto" and country "Japan" alone give "  Kyoto  Japan ".
            for (Address add : addresses) {

                if (add != null) {

                    String address1 = add.getAddressLine(0) == null ? "" : add.getAddressLine(0);
                    String subLocality = add.getSubLocality() == null ? "" : add.getSubLocality();
                    String city = add.getLocality() == null ? "" : add.getLocality();
                    String country = add.getCountryName() == null ? "" : add.getCountryName();
                    String adminArea = add.getAdminArea() == null ? "" : add.getAdminArea();
                    String postalCode = add.getPostalCode() == null ? "" : add.getPostalCode();

                    return address1 + " " + subLocality + " " + city + " " + adminArea + " " + country + " " + postalCode;
                }
            }
            // Reached only when no entry is non-null; for an empty list, get(0) throws and the
            // catch below makes the result an empty string.
            if (addresses != null) {

                Address returnedAddress = addresses.get(0);
                StringBuilder strReturnedAddress = new StringBuilder();
                // The loop stops below getMaxAddressLineIndex, so the line at that last index is
                // not appended.
                for (int i = 0; i < returnedAddress.getMaxAddressLineIndex(); i++) {
                    strReturnedAddress.append(returnedAddress.getAddressLine(i) + " ");
                    LogUtils.i("address " + returnedAddress.getAddressLine(i));
                }

                return strReturnedAddress.toString();
            }
        } catch (Exception e) {

        }
        return "";
    }
}
