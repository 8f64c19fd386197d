/*
 * Holds one partner record from an OData collection and converts it between a server IODataEntry,
 * an Android Parcel, and an entry for upload. The IODataEntry constructor decodes dates with
 * DateUtils.parse, both icons from base64, and the minimum rebate level with the helper short
 * parser. writeToParcel and the Parcel constructor exchange ten values in a fixed order, with
 * dates and the Short as strings and the icons as raw bytes. updateOData writes the fields back
 * under the same FIELD_ names, and getServerKey quotes the partner ID as the entity key.
 */
package de.torvonia.ma.abp.odata.model.collection.generated;

import android.os.Parcel;

import com.sap.mobile.lib.parser.IODataEntry;

import de.torvonia.ma.abp.core.android.ui.webview.RedesignWebViewViewModelKt;
import de.torvonia.ma.abp.core.legacy.DateUtils;

import java.util.Date;

public abstract class Partner extends BaseModel {
    /**
     * Property names shared by the IODataEntry constructor and updateOData. Changing one renames
     * the property for reading and writing alike.
     */
    public static final String FIELD_PARTNERID = "partnerID";
    public static final String FIELD_URL = "url";
    public static final String FIELD_TELEFON = "telefon";
    public static final String FIELD_EMAIL = "email";
    public static final String FIELD_STANDORTFREITEXT = "standortFreitext";
    public static final String FIELD_AKTIVVON = "aktivVon";
    public static final String FIELD_AKTIVBIS = "aktivBis";
    public static final String FIELD_MINIICON = "miniIcon";
    public static final String FIELD_ICON = "icon";
    public static final String FIELD_MINRABATTLEVEL = "minRabattLevel";

    public static final String NAV_STANDORTE = "standorte";
    public static final String NAV_RABATTE = "rabatte";
    public static final String NAV_ICON = "Icon";

    public String partnerID;
    public String url;
    public String telefon;
    public String email;
    public String standortFreitext;
    public Date aktivVon;
    public Date aktivBis;
    public byte[] miniIcon;
    public byte[] icon;
    /**
     * Boxed Short, so null stands for a missing level. It is stored in the Parcel as text and
     * parsed back with shortFromString.
     */
    public Short minRabattLevel;

    public Partner() { }

    /**
     * Reads in exactly the order writeToParcel writes. The two icon arrays sit next to each other
     * and have the same type, so swapping them would raise no error but would exchange miniIcon
     * and icon.
     */
    public Partner(Parcel in) {
        setPartnerID(in.readString());
        setUrl(in.readString());
        setTelefon(in.readString());
        setEmail(in.readString());
        setStandortFreitext(in.readString());
        setAktivVon(DateUtils.parse(in.readString()));
        setAktivBis(DateUtils.parse(in.readString()));
        // createByteArray pairs with writeByteArray, and a null array comes back as null.
        setMiniIcon(in.createByteArray());
        setIcon(in.createByteArray());
        setMinRabattLevel(RedesignWebViewViewModelKt.shortFromString(in.readString()));
    }

    /**
     * Each property is fetched by name. The icons arrive as base64 text and are decoded to bytes
     * here.
     */
    public Partner(IODataEntry entry) {
        setPartnerID(entry.getPropertyValue(Partner.FIELD_PARTNERID));
        setUrl(entry.getPropertyValue(Partner.FIELD_URL));
        setTelefon(entry.getPropertyValue(Partner.FIELD_TELEFON));
        setEmail(entry.getPropertyValue(Partner.FIELD_EMAIL));
        setStandortFreitext(entry.getPropertyValue(Partner.FIELD_STANDORTFREITEXT));
        setAktivVon(DateUtils.parse(entry.getPropertyValue(Partner.FIELD_AKTIVVON)));
        setAktivBis(DateUtils.parse(entry.getPropertyValue(Partner.FIELD_AKTIVBIS)));
        setMiniIcon(RedesignWebViewViewModelKt.base64decode(entry.getPropertyValue(Partner.FIELD_MINIICON)));
        setIcon(RedesignWebViewViewModelKt.base64decode(entry.getPropertyValue(Partner.FIELD_ICON)));
        setMinRabattLevel(RedesignWebViewViewModelKt.shortFromString(entry.getPropertyValue(Partner.FIELD_MINRABATTLEVEL)));
    }

    @Override
    public String getServerKey() {
        // Wraps the partner ID in single quotes as an OData string key, so partnerID ABC gives
        // 'ABC'.
        return "'" + getPartnerID() + "'";
    }

    public String getPartnerID() {
        return this.partnerID;
    }

    public String getUrl() {
        return this.url;
    }

    public String getTelefon() {
        return this.telefon;
    }

    public String getEmail() {
        return this.email;
    }

    public String getStandortFreitext() {
        return this.standortFreitext;
    }

    public Date getAktivVon() {
        return this.aktivVon;
    }

    public Date getAktivBis() {
        return this.aktivBis;
    }

    public byte[] getMiniIcon() {
        return this.miniIcon;
    }

    public byte[] getIcon() {
        return this.icon;
    }

    public Short getMinRabattLevel() {
        return this.minRabattLevel;
    }

    public void setPartnerID(String partnerID) {
        this.partnerID = partnerID;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTelefon(String telefon) {
        this.telefon = telefon;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setStandortFreitext(String standortFreitext) {
        this.standortFreitext = standortFreitext;
    }

    public void setAktivVon(Date aktivVon) {
        this.aktivVon = aktivVon;
    }

    public void setAktivBis(Date aktivBis) {
        this.aktivBis = aktivBis;
    }

    public void setMiniIcon(byte[] value) {
        this.miniIcon = value;
    }

    public void setIcon(byte[] value) {
        this.icon = value;
    }

    public void setMinRabattLevel(Short minRabattLevel) {
        this.minRabattLevel = minRabattLevel;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getPartnerID());
        dest.writeString(getUrl());
        dest.writeString(getTelefon());
        dest.writeString(getEmail());
        dest.writeString(getStandortFreitext());
        dest.writeString(DateUtils.format(getAktivVon()));
        dest.writeString(DateUtils.format(getAktivBis()));
        // The icons go into the Parcel as raw bytes, not base64, so the Parcel constructor reads
        // them without decoding.
        dest.writeByteArray(getMiniIcon());
        dest.writeByteArray(getIcon());
        dest.writeString(RedesignWebViewViewModelKt.toString(getMinRabattLevel()));
    }

    @Override
    public void updateOData(IODataEntry entry) {
        if ( entry != null ) {
            setEntryProperty(Partner.FIELD_PARTNERID, getPartnerID());
            setEntryProperty(Partner.FIELD_URL, getUrl());
            setEntryProperty(Partner.FIELD_TELEFON, getTelefon());
            setEntryProperty(Partner.FIELD_EMAIL, getEmail());
            setEntryProperty(Partner.FIELD_STANDORTFREITEXT, getStandortFreitext());
            setEntryProperty(Partner.FIELD_AKTIVVON, getAktivVon());
            setEntryProperty(Partner.FIELD_AKTIVBIS, getAktivBis());
            setEntryProperty(Partner.FIELD_MINIICON, RedesignWebViewViewModelKt.base64encode(getMiniIcon()));
            setEntryProperty(Partner.FIELD_ICON, RedesignWebViewViewModelKt.base64encode(getIcon()));
            setEntryProperty(Partner.FIELD_MINRABATTLEVEL, getMinRabattLevel());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
