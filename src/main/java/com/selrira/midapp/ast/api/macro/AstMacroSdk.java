/*
 * Defines a generic callback that receives a finished BaseResult subtype.
 */
package com.selrira.midapp.ast.api.macro;

public abstract class AstMacroSdk {

    public static interface OnResultListener<T extends BaseResult> {

        void isFinished(T result);

    }

}
