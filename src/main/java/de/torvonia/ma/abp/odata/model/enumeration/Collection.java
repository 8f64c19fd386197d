/*
 * Enumerates the data collections the app works with. Each constant pairs the server collection
 * name, which is kept in collectionId, with a BaseModel subclass for its records.
 */
package de.torvonia.ma.abp.odata.model.enumeration;

import de.torvonia.ma.abp.odata.model.collection.Bankverbindung;
import de.torvonia.ma.abp.odata.model.collection.Icon;
import de.torvonia.ma.abp.odata.model.collection.Massnahme;
import de.torvonia.ma.abp.odata.model.collection.Massnahmenkategorie;
import de.torvonia.ma.abp.odata.model.collection.Nachweis;
import de.torvonia.ma.abp.odata.model.collection.Police;
import de.torvonia.ma.abp.odata.model.collection.QrCodePartner;
import de.torvonia.ma.abp.odata.model.collection.QrCodePartnerLogo;
import de.torvonia.ma.abp.odata.model.collection.SessionId;
import de.torvonia.ma.abp.odata.model.collection.StatusInfo;
import de.torvonia.ma.abp.odata.model.collection.StatusLevel;
import de.torvonia.ma.abp.odata.model.collection.Tarif;
import de.torvonia.ma.abp.odata.model.collection.Transaktion;
import de.torvonia.ma.abp.odata.model.collection.Versicherter;
import de.torvonia.ma.abp.odata.model.collection.generated.BaseModel;

public enum Collection {
    MASSNAHME("MassnahmeSet", Massnahme.class),
    POLICE("PoliceSet", Police.class),
    TARIF("TarifSet", Tarif.class),
    NACHWEIS("NachweisSet", Nachweis.class),
    TRANSAKTION("TransaktionSet", Transaktion.class),
    MASSNAHMENKATEGORIE("MassnahmekategorieSet", Massnahmenkategorie.class),
    VERSICHERTER("VersicherterSet", Versicherter.class),
    STATUSLEVEL("StatusLevelSet", StatusLevel.class),
    /**
     * FEEDBACK is the only constant given null instead of a model class.
     */
    FEEDBACK("FeedbackSet", null),
    BANKVERBINDUNG("BankverbindungSet", Bankverbindung.class),
    STATUSINFO("StatusInfoSet", StatusInfo.class),
    ICON("IconSet", Icon.class),
    SESSIONID("SessionIdSet", SessionId.class),
    QRCODEPARTNER("QRCodePartnerSet", QrCodePartner.class),
    /**
     * Collection names do not follow from constant names: QRCODEPARTNER maps to QRCodePartnerSet
     * and MASSNAHMENKATEGORIE maps to MassnahmekategorieSet, so use collectionId rather than
     * name().
     */
    QRCODEPARTNERLOGO("QRCodePartnerLogoSet", QrCodePartnerLogo.class);


    /**
     * Public and final, so it is read directly; for example, TARIF.collectionId is TarifSet.
     */
    public final String collectionId;

    Collection(String collectionId, Class<? extends BaseModel> model) {
        this.collectionId = collectionId;
    }
}
