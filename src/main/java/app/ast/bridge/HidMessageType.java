/*
 * Two HID message kinds: vendor requests and ASM messages.
 */
package app.ast.bridge;

public enum HidMessageType
{
  HID_MESSAGE_TYPE_VENDOR_REQUEST,
  HID_MESSAGE_TYPE_ASM;
  
  private HidMessageType()
  {
	  
  }
}
