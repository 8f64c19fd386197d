/*
 * Groups three enums that pair each constant with a fixed integer code, read back through getCode.
 */
package app.ast.bridge;

public class DeviceTypes {

	public enum ProductType {

		midentityClassic(0x40),
		midentity4Smart(0x41),
		midentityFullsize(0x43),
		ast(0x46);
		
		/**
		 * The code field is public and not final, so it can be reassigned at runtime; getCode
		 * returns whatever value it currently holds.
		 */
		public int code;
		
		private ProductType(int code) {
			this.code = code;
		}
		
		public int getCode() {
			return code;
		}
	}

	public enum DeviceModel {
		mini(0x01),
		miniConfigdevice(0x02),
		miniCcid(0x09),
		air(0x21),
		airConfigdevice(0x22),
		airIap(0x25),
		airCcid(0x29),
		airIapCcid(0x2d),
		pc(0x41),
		pcConfigdevice(0x42),
		pcCcid(0x49),
		airPlus(0x61),
		airPlusConfigdevice(0x62),
		airPlusIap(0x65),
		airPlusCcid(0x69),
		airPlusIapCcid(0x6d),
		testId(0x81);

		public int code;
		
		private DeviceModel(int code) {
			this.code = code;
		}
		
		public int getCode() {
			return code;
		}
	}

	/**
	 * Every DeviceVariant code lies between 0x81 and 0xa2, so each fits in one unsigned byte.
	 */
	public enum DeviceVariant {
		standard(0x81),
		ccid(0x89),
		fullsize(0xa1),
		configDevice(0xa2);
		
		public int code;
		
		private DeviceVariant(int code) {
			this.code = code;
		}
		
		public int getCode() {
			return code;
		}
	}
}
