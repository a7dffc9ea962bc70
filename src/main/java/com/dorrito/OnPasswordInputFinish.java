/*
 * Callback that receives the entered password string when input finishes.
 */
package com.dorrito;

public abstract interface OnPasswordInputFinish {

	public abstract void inputFinish(String psd) ;
}
