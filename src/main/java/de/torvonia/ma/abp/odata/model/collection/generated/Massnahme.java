/*
 * Holds one record of measure data as thirty public nullable fields, each paired with a FIELD_
 * constant that names its OData property. A record is filled from an OData entry, where each
 * property is read as a string and converted to its field type, or from an Android Parcel, where
 * the same thirty values are read as strings in a fixed order. writeToParcel writes them back in
 * that same order. updateOData hands each field to the inherited setEntryProperty under its
 * property name. getServerKey joins massnahmenID and tarifID into one composite key string.
 */
package de.torvonia.ma.abp.odata.model.collection.generated;

import android.os.Parcel;

import com.sap.mobile.lib.parser.IODataEntry;

import de.torvonia.ma.abp.core.android.ui.webview.RedesignWebViewViewModelKt;
import de.torvonia.ma.abp.core.legacy.DateUtils;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Abstract, so instances come only through subclasses, which reach the three constructors below
 * via super.
 */
public abstract class Massnahme extends BaseModel{

    /**
     * Together with tarifID this forms the text built in getServerKey. A null here still yields a
     * key, with the word null in place of the number.
     */
    public Integer massnahmenID; // part of the server key

    /**
     * Each FIELD_ constant is the property name used both to read the value in the OData
     * constructor and to write it in updateOData, so renaming one changes both directions at once.
     */
    public static final String FIELD_MASSNAHMENID = "massnahmenID";

    public String tarifID; // part of the server key

    public static final String FIELD_TARIFID = "tarifID";

    public String massnahmentext;

    public static final String FIELD_MASSNAHMENTEXT = "massnahmentext";

    public String massnahmenbeschreibungLang;

    public static final String FIELD_MASSNAHMENBESCHREIBUNGLANG = "massnahmenbeschreibungLang";

    public String kategorietext;

    public static final String FIELD_KATEGORIETEXT = "kategorietext";

    /**
     * The flags are Boolean wrappers, not boolean, so they can hold null, for example on an object
     * made with the no-argument constructor; unboxing a null one into a primitive boolean throws
     * NullPointerException.
     */
    public Boolean isBildBenoetigt;

    public static final String FIELD_ISBILDBENOETIGT = "isBildBenoetigt";

    public Boolean isFreitextBenoetigt;

    public static final String FIELD_ISFREITEXTBENOETIGT = "isFreitextBenoetigt";

    public String freitextLabel;

    public static final String FIELD_FREITEXTLABEL = "freitextLabel";

    /**
     * Amounts and frequencies use BigDecimal, which keeps decimal digits exactly; on the Parcel
     * path they travel as text through RedesignWebViewViewModelKt.toString and come back through
     * bigDecimalFromString.
     */
    public BigDecimal haeufigkeitDerDurchfuehrung;

    public static final String FIELD_HAEUFIGKEITDERDURCHFUEHRUNG = "haeufigkeitDerDurchfuehrung";

    /**
     * Dates are mutable java.util.Date objects; on the Parcel path they pass through
     * DateUtils.format and DateUtils.parse, so what survives a round trip depends on that text
     * format.
     */
    public Date gueltigVon;

    public static final String FIELD_GUELTIGVON = "gueltigVon";

    public Date gueltigBis;

    public static final String FIELD_GUELTIGBIS = "gueltigBis";

    public Short alterVon;

    public static final String FIELD_ALTERVON = "alterVon";

    public Short alterBis;

    public static final String FIELD_ALTERBIS = "alterBis";

    public Short geschlecht;

    public static final String FIELD_GESCHLECHT = "geschlecht";

    public Boolean isEinmaligBenoetigt;

    public static final String FIELD_ISEINMALIGBENOETIGT = "isEinmaligBenoetigt";

    public Short grundNichtErbringungNumerisch;

    public static final String FIELD_GRUNDNICHTERBRINGUNGNUMERISCH = "grundNichtErbringungNumerisch";

    public BigDecimal betrag;

    public static final String FIELD_BETRAG = "betrag";

    public Integer punkte;

    public static final String FIELD_PUNKTE = "punkte";

    public String newsText;

    public static final String FIELD_NEWSTEXT = "newsText";

    public String newsLink;

    public static final String FIELD_NEWSLINK = "newsLink";

    public Date newsGueltigVon;

    public static final String FIELD_NEWSGUELTIGVON = "newsGueltigVon";

    public Date newsGueltigBis;

    public static final String FIELD_NEWSGUELTIGBIS = "newsGueltigBis";

    public String bildHinweisText;

    public static final String FIELD_BILDHINWEISTEXT = "bildHinweisText";

    public Integer massnahmenkategorieID;

    public static final String FIELD_MASSNAHMENKATEGORIEID = "massnahmenkategorieID";

    public String massnahmenbeschreibung;

    public static final String FIELD_MASSNAHMENBESCHREIBUNG = "massnahmenbeschreibung";

    public Date gewuenschtesErbringungsdatum;

    public static final String FIELD_GEWUENSCHTESERBRINGUNGSDATUM = "gewuenschtesErbringungsdatum";

    public Boolean isErbringungMoeglich;

    public static final String FIELD_ISERBRINGUNGMOEGLICH = "isErbringungMoeglich";

    public Short statusLevelPunkte;

    public static final String FIELD_STATUSLEVELPUNKTE = "statusLevelPunkte";

    public Integer maxEinreichungenKalendermonat;

    public static final String FIELD_MAXEINREICHUNGENKALENDERMONAT = "maxEinreichungenKalendermonat";

    public Boolean ueberAppEinreichbar;

    public static final String FIELD_UEBER_APP_EINREICHBAR = "ueberAppEinreichbar";

    /**
     * Getters and setters only read and write the public fields, so field access and accessor
     * calls see the same state; setters store the given reference as is, which means a Date passed
     * in stays shared with the caller.
     */
    public Integer getMassnahmenID(){
        return massnahmenID;
    }

    public void setMassnahmenID(Integer massnahmenID){
        this.massnahmenID = massnahmenID;
    }

    public String getTarifID(){
        return tarifID;
    }

    public void setTarifID(String tarifID){
        this.tarifID = tarifID;
    }

    public String getMassnahmentext(){
        return massnahmentext;
    }

    public void setMassnahmentext(String massnahmentext){
        this.massnahmentext = massnahmentext;
    }

    public String getMassnahmenbeschreibungLang(){
        return massnahmenbeschreibungLang;
    }

    public void setMassnahmenbeschreibungLang(String massnahmenbeschreibungLang){
        this.massnahmenbeschreibungLang = massnahmenbeschreibungLang;
    }

    public String getKategorietext(){
        return kategorietext;
    }

    public void setKategorietext(String kategorietext){
        this.kategorietext = kategorietext;
    }

    /**
     * Boolean accessors are named is... and return the wrapper, so they can return null;
     * ueberAppEinreichbar is read through getUeberAppEinreichbar instead.
     */
    public Boolean isBildBenoetigt(){
        return isBildBenoetigt;
    }

    public void setIsBildBenoetigt(Boolean isBildBenoetigt){
        this.isBildBenoetigt = isBildBenoetigt;
    }

    public Boolean isFreitextBenoetigt(){
        return isFreitextBenoetigt;
    }

    public void setIsFreitextBenoetigt(Boolean isFreitextBenoetigt){
        this.isFreitextBenoetigt = isFreitextBenoetigt;
    }

    public String getFreitextLabel(){
        return freitextLabel;
    }

    public void setFreitextLabel(String freitextLabel){
        this.freitextLabel = freitextLabel;
    }

    public BigDecimal getHaeufigkeitDerDurchfuehrung(){
        return haeufigkeitDerDurchfuehrung;
    }

    public void setHaeufigkeitDerDurchfuehrung(BigDecimal haeufigkeitDerDurchfuehrung){
        this.haeufigkeitDerDurchfuehrung = haeufigkeitDerDurchfuehrung;
    }

    public Date getGueltigVon(){
        return gueltigVon;
    }

    public void setGueltigVon(Date gueltigVon){
        this.gueltigVon = gueltigVon;
    }

    public Date getGueltigBis(){
        return gueltigBis;
    }

    public void setGueltigBis(Date gueltigBis){
        this.gueltigBis = gueltigBis;
    }

    public Short getAlterVon(){
        return alterVon;
    }

    public void setAlterVon(Short alterVon){
        this.alterVon = alterVon;
    }

    public Short getAlterBis(){
        return alterBis;
    }

    public void setAlterBis(Short alterBis){
        this.alterBis = alterBis;
    }

    public Short getGeschlecht(){
        return geschlecht;
    }

    public void setGeschlecht(Short geschlecht){
        this.geschlecht = geschlecht;
    }

    public Boolean isEinmaligBenoetigt(){
        return isEinmaligBenoetigt;
    }

    public void setIsEinmaligBenoetigt(Boolean isEinmaligBenoetigt){
        this.isEinmaligBenoetigt = isEinmaligBenoetigt;
    }

    public Short getGrundNichtErbringungNumerisch(){
        return grundNichtErbringungNumerisch;
    }

    public void setGrundNichtErbringungNumerisch(Short grundNichtErbringungNumerisch){
        this.grundNichtErbringungNumerisch = grundNichtErbringungNumerisch;
    }

    public BigDecimal getBetrag(){
        return betrag;
    }

    public void setBetrag(BigDecimal betrag){
        this.betrag = betrag;
    }

    public Integer getPunkte(){
        return punkte;
    }

    public void setPunkte(Integer punkte){
        this.punkte = punkte;
    }

    public String getNewsText(){
        return newsText;
    }

    public void setNewsText(String newsText){
        this.newsText = newsText;
    }

    public String getNewsLink(){
        return newsLink;
    }

    public void setNewsLink(String newsLink){
        this.newsLink = newsLink;
    }

    public Date getNewsGueltigVon(){
        return newsGueltigVon;
    }

    public void setNewsGueltigVon(Date newsGueltigVon){
        this.newsGueltigVon = newsGueltigVon;
    }

    public Date getNewsGueltigBis(){
        return newsGueltigBis;
    }

    public void setNewsGueltigBis(Date newsGueltigBis){
        this.newsGueltigBis = newsGueltigBis;
    }

    public String getBildHinweisText(){
        return bildHinweisText;
    }

    public void setBildHinweisText(String bildHinweisText){
        this.bildHinweisText = bildHinweisText;
    }

    public Integer getMassnahmenkategorieID(){
        return massnahmenkategorieID;
    }

    public void setMassnahmenkategorieID(Integer massnahmenkategorieID){
        this.massnahmenkategorieID = massnahmenkategorieID;
    }

    public String getMassnahmenbeschreibung(){
        return massnahmenbeschreibung;
    }

    public void setMassnahmenbeschreibung(String massnahmenbeschreibung){
        this.massnahmenbeschreibung = massnahmenbeschreibung;
    }

    public Date getGewuenschtesErbringungsdatum(){
        return gewuenschtesErbringungsdatum;
    }

    public void setGewuenschtesErbringungsdatum(Date gewuenschtesErbringungsdatum){
        this.gewuenschtesErbringungsdatum = gewuenschtesErbringungsdatum;
    }

    public Boolean isErbringungMoeglich(){
        return isErbringungMoeglich;
    }

    public void setIsErbringungMoeglich(Boolean isErbringungMoeglich){
        this.isErbringungMoeglich = isErbringungMoeglich;
    }

    public Short getStatusLevelPunkte(){
        return statusLevelPunkte;
    }

    public void setStatusLevelPunkte(Short statusLevelPunkte){
        this.statusLevelPunkte = statusLevelPunkte;
    }

    public Integer getMaxEinreichungenKalendermonat(){
        return maxEinreichungenKalendermonat;
    }

    public void setMaxEinreichungenKalendermonat(Integer maxEinreichungenKalendermonat){
        this.maxEinreichungenKalendermonat = maxEinreichungenKalendermonat;
    }

    public Boolean getUeberAppEinreichbar(){
        return ueberAppEinreichbar;
    }

    public void setUeberAppEinreichbar(Boolean ueberAppEinreichbar){
        this.ueberAppEinreichbar = ueberAppEinreichbar;
    }


    @Override
    public String getServerKey() {
        // Builds massnahmenID=<number>,tarifID='<text>', with the number bare and the text in
        // single quotes; for massnahmenID 7 and tarifID A1 the result is
        // massnahmenID=7,tarifID='A1'. StringBuilder.append writes a null as the text null, so a
        // missing part does not throw.
        return new StringBuilder()
                .append(FIELD_MASSNAHMENID).append("=").append(getMassnahmenID())
                .append(",")
                .append(FIELD_TARIFID).append("='").append(getTarifID()).append("'")
                .toString();
    }

    @Override
    public void updateOData(IODataEntry oDataEntry) {
        // A null entry makes the whole method a quiet no-op rather than an exception.
        if(oDataEntry == null) return;

        // Passes each of the thirty fields to the inherited setEntryProperty under its FIELD_
        // name, in the same order the constructors use; fields that are null are handed over as
        // null.
        setEntryProperty(FIELD_MASSNAHMENID, massnahmenID);
        setEntryProperty(FIELD_TARIFID, tarifID);
        setEntryProperty(FIELD_MASSNAHMENTEXT, massnahmentext);
        setEntryProperty(FIELD_MASSNAHMENBESCHREIBUNGLANG, massnahmenbeschreibungLang);
        setEntryProperty(FIELD_KATEGORIETEXT, kategorietext);
        setEntryProperty(FIELD_ISBILDBENOETIGT, isBildBenoetigt);
        setEntryProperty(FIELD_ISFREITEXTBENOETIGT, isFreitextBenoetigt);
        setEntryProperty(FIELD_FREITEXTLABEL, freitextLabel);
        setEntryProperty(FIELD_HAEUFIGKEITDERDURCHFUEHRUNG, haeufigkeitDerDurchfuehrung);
        setEntryProperty(FIELD_GUELTIGVON, gueltigVon);
        setEntryProperty(FIELD_GUELTIGBIS, gueltigBis);
        setEntryProperty(FIELD_ALTERVON, alterVon);
        setEntryProperty(FIELD_ALTERBIS, alterBis);
        setEntryProperty(FIELD_GESCHLECHT, geschlecht);
        setEntryProperty(FIELD_ISEINMALIGBENOETIGT, isEinmaligBenoetigt);
        setEntryProperty(FIELD_GRUNDNICHTERBRINGUNGNUMERISCH, grundNichtErbringungNumerisch);
        setEntryProperty(FIELD_BETRAG, betrag);
        setEntryProperty(FIELD_PUNKTE, punkte);
        setEntryProperty(FIELD_NEWSTEXT, newsText);
        setEntryProperty(FIELD_NEWSLINK, newsLink);
        setEntryProperty(FIELD_NEWSGUELTIGVON, newsGueltigVon);
        setEntryProperty(FIELD_NEWSGUELTIGBIS, newsGueltigBis);
        setEntryProperty(FIELD_BILDHINWEISTEXT, bildHinweisText);
        setEntryProperty(FIELD_MASSNAHMENKATEGORIEID, massnahmenkategorieID);
        setEntryProperty(FIELD_MASSNAHMENBESCHREIBUNG, massnahmenbeschreibung);
        setEntryProperty(FIELD_GEWUENSCHTESERBRINGUNGSDATUM, gewuenschtesErbringungsdatum);
        setEntryProperty(FIELD_ISERBRINGUNGMOEGLICH, isErbringungMoeglich);
        setEntryProperty(FIELD_STATUSLEVELPUNKTE, statusLevelPunkte);
        setEntryProperty(FIELD_MAXEINREICHUNGENKALENDERMONAT, maxEinreichungenKalendermonat);
        setEntryProperty(FIELD_UEBER_APP_EINREICHBAR, ueberAppEinreichbar);
    }

    /**
     * Leaves every field null, to be filled later through setters or direct field access.
     */
    public Massnahme(){
        super();
    }

    /**
     * Reads each property from the entry as a string and converts it to the field's type, while
     * text fields are taken unchanged. The entry must not be null, because getPropertyValue is
     * called on it right away; updateOData, by contrast, accepts null.
     */
    public Massnahme(IODataEntry oDataEntry){
        super();
        // Integer, Short, Boolean and BigDecimal fields go through the matching
        // RedesignWebViewViewModelKt ...FromString helper, and dates go through DateUtils.parse.
        // Those helpers decide what a missing or malformed property turns into.
        this.massnahmenID = RedesignWebViewViewModelKt.intFromString(oDataEntry.getPropertyValue(FIELD_MASSNAHMENID));
        // tarifID keeps the raw property text; it is the key part that getServerKey wraps in
        // single quotes.
        this.tarifID = oDataEntry.getPropertyValue(FIELD_TARIFID);
        this.massnahmentext = oDataEntry.getPropertyValue(FIELD_MASSNAHMENTEXT);
        this.massnahmenbeschreibungLang = oDataEntry.getPropertyValue(FIELD_MASSNAHMENBESCHREIBUNGLANG);
        this.kategorietext = oDataEntry.getPropertyValue(FIELD_KATEGORIETEXT);
        this.isBildBenoetigt = RedesignWebViewViewModelKt.bolFromString(oDataEntry.getPropertyValue(FIELD_ISBILDBENOETIGT));
        this.isFreitextBenoetigt = RedesignWebViewViewModelKt.bolFromString(oDataEntry.getPropertyValue(FIELD_ISFREITEXTBENOETIGT));
        this.freitextLabel = oDataEntry.getPropertyValue(FIELD_FREITEXTLABEL);
        this.haeufigkeitDerDurchfuehrung = RedesignWebViewViewModelKt.bigDecimalFromString(oDataEntry.getPropertyValue(FIELD_HAEUFIGKEITDERDURCHFUEHRUNG));
        this.gueltigVon = DateUtils.parse(oDataEntry.getPropertyValue(FIELD_GUELTIGVON));
        this.gueltigBis = DateUtils.parse(oDataEntry.getPropertyValue(FIELD_GUELTIGBIS));
        this.alterVon = RedesignWebViewViewModelKt.shortFromString(oDataEntry.getPropertyValue(FIELD_ALTERVON));
        this.alterBis = RedesignWebViewViewModelKt.shortFromString(oDataEntry.getPropertyValue(FIELD_ALTERBIS));
        this.geschlecht = RedesignWebViewViewModelKt.shortFromString(oDataEntry.getPropertyValue(FIELD_GESCHLECHT));
        this.isEinmaligBenoetigt = RedesignWebViewViewModelKt.bolFromString(oDataEntry.getPropertyValue(FIELD_ISEINMALIGBENOETIGT));
        this.grundNichtErbringungNumerisch = RedesignWebViewViewModelKt.shortFromString(oDataEntry.getPropertyValue(FIELD_GRUNDNICHTERBRINGUNGNUMERISCH));
        this.betrag = RedesignWebViewViewModelKt.bigDecimalFromString(oDataEntry.getPropertyValue(FIELD_BETRAG));
        this.punkte = RedesignWebViewViewModelKt.intFromString(oDataEntry.getPropertyValue(FIELD_PUNKTE));
        this.newsText = oDataEntry.getPropertyValue(FIELD_NEWSTEXT);
        this.newsLink = oDataEntry.getPropertyValue(FIELD_NEWSLINK);
        this.newsGueltigVon = DateUtils.parse(oDataEntry.getPropertyValue(FIELD_NEWSGUELTIGVON));
        this.newsGueltigBis = DateUtils.parse(oDataEntry.getPropertyValue(FIELD_NEWSGUELTIGBIS));
        this.bildHinweisText = oDataEntry.getPropertyValue(FIELD_BILDHINWEISTEXT);
        this.massnahmenkategorieID = RedesignWebViewViewModelKt.intFromString(oDataEntry.getPropertyValue(FIELD_MASSNAHMENKATEGORIEID));
        this.massnahmenbeschreibung = oDataEntry.getPropertyValue(FIELD_MASSNAHMENBESCHREIBUNG);
        this.gewuenschtesErbringungsdatum = DateUtils.parse(oDataEntry.getPropertyValue(FIELD_GEWUENSCHTESERBRINGUNGSDATUM));
        this.isErbringungMoeglich = RedesignWebViewViewModelKt.bolFromString(oDataEntry.getPropertyValue(FIELD_ISERBRINGUNGMOEGLICH));
        this.statusLevelPunkte = RedesignWebViewViewModelKt.shortFromString(oDataEntry.getPropertyValue(FIELD_STATUSLEVELPUNKTE));
        this.maxEinreichungenKalendermonat = RedesignWebViewViewModelKt.intFromString(oDataEntry.getPropertyValue(FIELD_MAXEINREICHUNGENKALENDERMONAT));
        this.ueberAppEinreichbar = RedesignWebViewViewModelKt.bolFromString(oDataEntry.getPropertyValue(FIELD_UEBER_APP_EINREICHBAR));
    }

    /**
     * Rebuilds the object from a Parcel by reading thirty strings in exactly the order
     * writeToParcel writes them. Parcel values carry no names, so adding, removing or reordering a
     * field in one method but not the other shifts every later value into the wrong field.
     */
    public Massnahme(Parcel source){
        super();
        // Non-text fields are restored with the same converters the OData constructor uses, so
        // both paths turn text into values the same way.
        this.massnahmenID = RedesignWebViewViewModelKt.intFromString(source.readString());
        this.tarifID = source.readString();
        this.massnahmentext = source.readString();
        this.massnahmenbeschreibungLang = source.readString();
        this.kategorietext = source.readString();
        this.isBildBenoetigt = RedesignWebViewViewModelKt.bolFromString(source.readString());
        this.isFreitextBenoetigt = RedesignWebViewViewModelKt.bolFromString(source.readString());
        this.freitextLabel = source.readString();
        this.haeufigkeitDerDurchfuehrung = RedesignWebViewViewModelKt.bigDecimalFromString(source.readString());
        this.gueltigVon = DateUtils.parse(source.readString());
        this.gueltigBis = DateUtils.parse(source.readString());
        this.alterVon = RedesignWebViewViewModelKt.shortFromString(source.readString());
        this.alterBis = RedesignWebViewViewModelKt.shortFromString(source.readString());
        this.geschlecht = RedesignWebViewViewModelKt.shortFromString(source.readString());
        this.isEinmaligBenoetigt = RedesignWebViewViewModelKt.bolFromString(source.readString());
        this.grundNichtErbringungNumerisch = RedesignWebViewViewModelKt.shortFromString(source.readString());
        this.betrag = RedesignWebViewViewModelKt.bigDecimalFromString(source.readString());
        this.punkte = RedesignWebViewViewModelKt.intFromString(source.readString());
        this.newsText = source.readString();
        this.newsLink = source.readString();
        this.newsGueltigVon = DateUtils.parse(source.readString());
        this.newsGueltigBis = DateUtils.parse(source.readString());
        this.bildHinweisText = source.readString();
        this.massnahmenkategorieID = RedesignWebViewViewModelKt.intFromString(source.readString());
        this.massnahmenbeschreibung = source.readString();
        this.gewuenschtesErbringungsdatum = DateUtils.parse(source.readString());
        this.isErbringungMoeglich = RedesignWebViewViewModelKt.bolFromString(source.readString());
        this.statusLevelPunkte = RedesignWebViewViewModelKt.shortFromString(source.readString());
        this.maxEinreichungenKalendermonat = RedesignWebViewViewModelKt.intFromString(source.readString());
        this.ueberAppEinreichbar = RedesignWebViewViewModelKt.bolFromString(source.readString());
    }

    /**
     * Part of Android's Parcelable contract. Returning 0 declares that the written data holds no
     * file descriptors, which fits because only strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each field as a string, following the same thirty-step order the Parcel constructor
     * reads. Numbers and flags go through RedesignWebViewViewModelKt.toString and dates through
     * DateUtils.format, so a value survives the round trip only as far as these writers and the
     * parsers used on read agree.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The first value written must be massnahmenID, to match the first readString in the
        // Parcel constructor.
        dest.writeString(RedesignWebViewViewModelKt.toString(massnahmenID));
        dest.writeString(tarifID);
        dest.writeString(massnahmentext);
        dest.writeString(massnahmenbeschreibungLang);
        dest.writeString(kategorietext);
        dest.writeString(RedesignWebViewViewModelKt.toString(isBildBenoetigt));
        dest.writeString(RedesignWebViewViewModelKt.toString(isFreitextBenoetigt));
        dest.writeString(freitextLabel);
        dest.writeString(RedesignWebViewViewModelKt.toString(haeufigkeitDerDurchfuehrung));
        dest.writeString(DateUtils.format(gueltigVon));
        dest.writeString(DateUtils.format(gueltigBis));
        dest.writeString(RedesignWebViewViewModelKt.toString(alterVon));
        dest.writeString(RedesignWebViewViewModelKt.toString(alterBis));
        dest.writeString(RedesignWebViewViewModelKt.toString(geschlecht));
        dest.writeString(RedesignWebViewViewModelKt.toString(isEinmaligBenoetigt));
        dest.writeString(RedesignWebViewViewModelKt.toString(grundNichtErbringungNumerisch));
        dest.writeString(RedesignWebViewViewModelKt.toString(betrag));
        dest.writeString(RedesignWebViewViewModelKt.toString(punkte));
        dest.writeString(newsText);
        dest.writeString(newsLink);
        dest.writeString(DateUtils.format(newsGueltigVon));
        dest.writeString(DateUtils.format(newsGueltigBis));
        dest.writeString(bildHinweisText);
        dest.writeString(RedesignWebViewViewModelKt.toString(massnahmenkategorieID));
        dest.writeString(massnahmenbeschreibung);
        dest.writeString(DateUtils.format(gewuenschtesErbringungsdatum));
        dest.writeString(RedesignWebViewViewModelKt.toString(isErbringungMoeglich));
        dest.writeString(RedesignWebViewViewModelKt.toString(statusLevelPunkte));
        dest.writeString(RedesignWebViewViewModelKt.toString(maxEinreichungenKalendermonat));
        // The last value written is read back last as ueberAppEinreichbar. A new field must go at
        // the same position in both this method and the Parcel constructor.
        dest.writeString(RedesignWebViewViewModelKt.toString(ueberAppEinreichbar));
    }
}
