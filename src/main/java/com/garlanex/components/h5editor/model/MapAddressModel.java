/*
 * Gson builds the object and its nested Location from the search reply. To pass between
 * components, the object writes itself to a Parcel field by field, and Location does the same for
 * its two doubles. Only getters are exposed, so the values stay as the response gave them.
 */
package com.garlanex.components.h5editor.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One place of the map suggestion search (an item of its data[]): the place's name (title), its
 * address, region and coordinates. Filled by Gson from the response.
 */
public class MapAddressModel implements Parcelable {

    private String id;
    private String title;
    private String address;
    private String province;
    private String city;
    private String district;
    private Location location;

    /**
     * Gson uses this no-argument constructor when it builds the object.
     */
    public MapAddressModel() {
    }

    /**
     * The field order must match writeToParcel.
     */
    protected MapAddressModel(Parcel in) {
        id = in.readString();
        title = in.readString();
        address = in.readString();
        province = in.readString();
        city = in.readString();
        district = in.readString();
        // readParcelable needs Location's class loader to find its CREATOR; a null location
        // written by writeParcelable reads back as null.
        location = in.readParcelable(Location.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(address);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        // flags are passed on so the nested Location sees the same write context.
        dest.writeParcelable(location, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MapAddressModel> CREATOR = new Creator<MapAddressModel>() {
        @Override
        public MapAddressModel createFromParcel(Parcel in) {
            return new MapAddressModel(in);
        }

        @Override
        public MapAddressModel[] newArray(int size) {
            return new MapAddressModel[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public Location getLocation() {
        return location;
    }

    @Override
    public String toString() {
        // Only title and address are printed; the id, region and coordinates are left out.
        return "MapAddressModel{title='" + title + "', address='" + address + "'}";
    }

    /**
     * Latitude and longitude of the place.
     */
    public static class Location implements Parcelable {
        /**
         * Written and read as lat then lng; swapping either order would swap the coordinates.
         */
        private double lat;
        private double lng;

        public Location() {
        }

        protected Location(Parcel in) {
            lat = in.readDouble();
            lng = in.readDouble();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(lat);
            dest.writeDouble(lng);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Same required name as the outer CREATOR; the outer Parcel constructor reaches it through
         * readParcelable.
         */
        public static final Creator<Location> CREATOR = new Creator<Location>() {
            @Override
            public Location createFromParcel(Parcel in) {
                return new Location(in);
            }

            @Override
            public Location[] newArray(int size) {
                return new Location[size];
            }
        };
    }
}
