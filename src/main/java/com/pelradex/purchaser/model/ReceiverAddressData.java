/*
 * Holds one delivery address and passes it between Android components as a Parcelable. Both the
 * region codes and their display names are kept for each of province, city, area and town.
 * writeToParcel writes the fourteen strings and then isDefault, and the Parcel constructor reads
 * them back in exactly that order, so the two lists must change together. CREATOR is the entry
 * point Android uses to rebuild objects from a Parcel. describeContents returns 0 because only
 * strings and an int are written.
 */
package com.pelradex.purchaser.model;

import android.os.Parcel;
import android.os.Parcelable;

// <summary>
// 收货地址
// </summary>
public class ReceiverAddressData implements Parcelable {

    private String pk; // 地址主键
    private String signingCompany; // 签收单位
    private String companyPk; // 公司主键
    private String contacts; // 收货人
    private String contactsTel; // 收货人电话
    /**
     * Each region level is kept as a code plus a name, and both are written to the parcel, so a
     * rebuilt address can show names without looking the codes up.
     */
    private String province; // 省编码
    private String provinceName; // 省名称
    private String city; // 市编码
    private String cityName; // 市名称
    private String area; // 区编码
    private String areaName; // 区名称
    private String town; // 街道编码
    private String townName; // 街道名称
    private String address; // 详细地址
    /**
     * Only 1 means default; any other value, including the 0 an unset field reads as, does not.
     */
    private int isDefault; // 是否默认地址 1 默认

    public ReceiverAddressData() {

    }

    /**
     * Reads values back in the order writeToParcel wrote them; Parcel does not store keys, so a
     * swapped or missing read would move every later value into the wrong field.
     */
    protected ReceiverAddressData(Parcel in) {
        pk = in.readString();
        signingCompany = in.readString();
        companyPk = in.readString();
        contacts = in.readString();
        contactsTel = in.readString();
        province = in.readString();
        provinceName = in.readString();
        city = in.readString();
        cityName = in.readString();
        area = in.readString();
        areaName = in.readString();
        town = in.readString();
        townName = in.readString();
        address = in.readString();
        // The int is read last because it was written last; reading it earlier would take the text
        // of a string slot.
        isDefault = in.readInt();
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild the object.
     */
    public static final Creator<ReceiverAddressData> CREATOR = new Creator<ReceiverAddressData>() {
        @Override
        public ReceiverAddressData createFromParcel(Parcel in) {
            return new ReceiverAddressData(in);
        }

        @Override
        public ReceiverAddressData[] newArray(int size) {
            // Gives an array of the requested size with every slot null.
            return new ReceiverAddressData[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means no file descriptors or other special objects are in the written data.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null, and readString returns null for it, so null fields
        // survive the round trip.
        dest.writeString(pk);
        dest.writeString(signingCompany);
        dest.writeString(companyPk);
        dest.writeString(contacts);
        dest.writeString(contactsTel);
        dest.writeString(province);
        dest.writeString(provinceName);
        dest.writeString(city);
        dest.writeString(cityName);
        dest.writeString(area);
        dest.writeString(areaName);
        dest.writeString(town);
        dest.writeString(townName);
        dest.writeString(address);
        // Must stay the last write to match the read in the Parcel constructor.
        dest.writeInt(isDefault);
    }

    public String getPk() {
        return pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public String getSigningCompany() {
        return signingCompany;
    }

    public void setSigningCompany(String signingCompany) {
        this.signingCompany = signingCompany;
    }

    public String getCompanyPk() {
        return companyPk;
    }

    public void setCompanyPk(String companyPk) {
        this.companyPk = companyPk;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getContactsTel() {
        return contactsTel;
    }

    public void setContactsTel(String contactsTel) {
        this.contactsTel = contactsTel;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getTownName() {
        return townName;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
