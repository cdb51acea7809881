/*
 * Shows one native-requested text input as an Android dialog and reports the outcome back through
 * three native callbacks. popupTextInput parses a newline-separated key:value string into static
 * fields. It then posts a runnable to the main looper that builds an EditText with the requested
 * length limit, input type and masking, wraps it in an AlertDialog with optional OK and Cancel
 * buttons, and shows it. Every way out of the dialog (Enter, Back, a button or a cancel) sends
 * OnReturnEditBox or OnCancelEditBox, then OnHideEditBox with empty text, all carrying the
 * caller's userData.
 */
package com.braravik.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

public class AndroidEditBox {
    protected static native void OnReturnEditBox(String text, int userData);
    protected static native void OnCancelEditBox(String text, int userData);
    protected static native void OnHideEditBox(String text, int userData);
    
    /**
     * Keyboard type codes that the native caller passes in the keyboardType line; only some of
     * them change the input type below.
     */
    static final int _KEYBOARD_DEFAULT                  = 0;  // Default
    static final int _KEYBOARD_ASCIICAPABLE             = 1;  // Displays a keyboard which can enter ASCII characters
    static final int _KEYBOARD_NUMBER_AND_PUNCTUATION   = 2;  // Numbers and assorted punctuation.
    static final int _KEYBOARD_URL                      = 3;  // A type optimized for URL entry (shows . / .com prominently).
    static final int _KEYBOARD_NUMBERPAD                = 4;  // A number pad (0-9). Suitable for PIN entry.
    static final int _KEYBOARD_PHONEPAD                 = 5;  // A phone pad (1-9, *, 0, #, with letters under the numbers)
    static final int _KEYBOARD_NAMEPHONEPAD             = 6;  // A type optimized for entering a person's name or phone number.
    static final int _KEYBOARD_EMAILADDRESS             = 7;  // A type optimized for multiple email address entry (shows space @ . prominently).
    
    /**
     * These statics hold the latest request; a key missing from a later parameter string keeps its
     * value from the previous call instead of returning to a default.
     */
    static boolean isPassword;
    static int keyboardType;
    static String text;
    /**
     * The dialog currently shown, stored so the EditText key handler can dismiss it.
     */
    static AlertDialog inputDialog;
    /**
     * Bound to the main looper, so the dialog is built on the UI thread whichever thread calls
     * popupTextInput.
     */
    static Handler handler = new Handler(Looper.getMainLooper());
    static int userData = 0;
    static boolean haveOkButton;
    static boolean haveCancelButton;
    /**
     * -1 means no length limit.
     */
    static int maxlength = -1;
    
    private static void setMaxLength(EditText editText, int maxLength) {
        if (-1 != maxLength) {
            // setFilters replaces any existing filters with this single one, so a limit of 10
            // stops input at ten characters.
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(maxLength);
            editText.setFilters(FilterArray);
        }
    }
    
    // 弹出文本输入框
    public static void popupTextInput(int maxLength, String paramsString) {
        Log.i("JniInput.popupTextInput", paramsString);
        maxlength = maxLength;
        // Because lines are split on newlines, the text value cannot itself contain a newline:
        // anything after one is treated as further lines, and lines that match no key are ignored.
        String[] params = paramsString.split("\n");
        
        for ( String param : params ) {
            if ( param.startsWith("userData:") ) {
                // Each substring offset equals the length of its prefix, for example 9 for
                // "userData:", so a line "userData:42" gives 42. A value that is not an integer
                // throws NumberFormatException before any dialog is posted.
                userData = Integer.parseInt(param.substring(9));
            } else if ( param.startsWith("text:") ) {
                text = param.substring(5);
            } else if ( param.startsWith("isPassword:") ) {
                // Only the value 1 turns a flag on; "isPassword:0" and "isPassword:2" both leave
                // it false.
                isPassword = (Integer.parseInt(param.substring(11)) == 1);
            } else if ( param.startsWith("haveOkButton:") ) {
                haveOkButton = (Integer.parseInt(param.substring(13)) == 1);
            } else if ( param.startsWith("haveCancelButton:") ) {
                haveCancelButton = (Integer.parseInt(param.substring(17)) == 1);
            } else if ( param.startsWith("keyboardType:") ) {
                keyboardType = Integer.parseInt(param.substring(13));
            }
            
        }
        
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Enter and Back reach this focused field's key handler before the dialog's own
                // handling.
                final EditText input = new EditText(AndroidBaseActivity.getAppContext()) {
                    @Override
                    public boolean onKeyUp(int keyCode, KeyEvent event) {
                        Log.i("input.onKeyUp", "keyCode:" + keyCode);
                        
                        if( keyCode == KeyEvent.KEYCODE_ENTER ) {
                            // On Enter the text is returned and the dialog is hidden; on Back the
                            // cancel callback gets empty text, and the key is consumed so that the
                            // dialog does not cancel itself and send the callbacks again.
                            OnReturnEditBox(getText().toString(), userData);
                            OnHideEditBox("", userData);
                            inputDialog.dismiss();
                        }
                        else if( keyCode == KeyEvent.KEYCODE_BACK ) {
                            OnCancelEditBox("", userData);
                            OnHideEditBox("", userData);
                            inputDialog.dismiss();
                            return true;
                        }
                        
                        return super.onKeyUp(keyCode, event);
                    }
                };
                
                // Settings are read from the statics when the runnable runs, not when it was
                // posted.
                setMaxLength(input, maxlength);
                
                input.setSingleLine();
                input.setText(text);
                // The no-extract flag keeps editing inside the dialog instead of a full-screen
                // editor, and the Done action goes on the keyboard's action key.
                input.setImeOptions(input.getImeOptions() | EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
                
                if ( isPassword ) {
                	// A later keyboardType case that sets an input type replaces this value, so the
                	// masking is set again after the switch.
                	input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }

                // Default, ASCII-capable and number-and-punctuation keep whatever input type the
                // field already has; name-phone uses the same phone class as the phone pad, and
                // unknown codes change nothing.
                switch (keyboardType) {
                    case _KEYBOARD_DEFAULT:
                        // do nothing
                        break;
                    case _KEYBOARD_ASCIICAPABLE:
                        break;
                    case _KEYBOARD_NUMBER_AND_PUNCTUATION:
                        break;
                    case _KEYBOARD_URL:
                        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
                        break;
                    case _KEYBOARD_NUMBERPAD:
                        input.setInputType(InputType.TYPE_CLASS_NUMBER);
                        break;
                    case _KEYBOARD_PHONEPAD:
                        input.setInputType(InputType.TYPE_CLASS_PHONE);
                        break;
                    case _KEYBOARD_NAMEPHONEPAD:
                        input.setInputType(InputType.TYPE_CLASS_PHONE);
                        break;
                    case _KEYBOARD_EMAILADDRESS:
                        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                        break;
                    default:
                        break;
                }

                if ( isPassword ) {
                    // Even with a non-text class such as the number pad, this transformation still
                    // hides the typed characters.
                    input.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

                final AlertDialog.Builder inputDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(
                        AndroidBaseActivity.getAppContext(), R.style.Theme_Base));
                
                inputDialogBuilder.setView(input);

                if ( haveOkButton ) {
                    // A button press dismisses the dialog without calling the cancel listener, so
                    // OK sends only the return and hide callbacks.
                    inputDialogBuilder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                Log.i("", "Dialog OK Clicked");
                                OnReturnEditBox(input.getText().toString(), userData);
                                OnHideEditBox("", userData);
                            }
                        });
                }

                if ( haveCancelButton ) {
                    inputDialogBuilder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                Log.i("", "Dialog Cancel Clicked");
                                // Unlike Back and the cancel listener, the Cancel button passes
                                // the text typed so far to the cancel callback.
                                OnCancelEditBox(input.getText().toString(), userData);
                                OnHideEditBox("", userData);
                            }
                        });
                }

                // Touching outside the dialog, or a Back press that the dialog handles itself, cancels it.
                inputDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        Log.i("", "Dialog Cancelled");
                        OnCancelEditBox("", userData);
                        OnHideEditBox("", userData);
                    }
                });

                // show() creates, displays and returns the dialog, so inputDialog is set only
                // after it is visible; each call creates a new dialog and overwrites the previous
                // reference.
                inputDialog = inputDialogBuilder.show();
            }
        });
    }
}
