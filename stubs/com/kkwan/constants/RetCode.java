// Stand-in for the Kuyou (kkwan) game SDK (not rebuilt here); see Ikk.
package com.kkwan.constants;

public enum RetCode {
    INIT_SUCCESS, INIT_FAIL, LOGIN_SUCCESS, LOGIN_FAIL, LOGIN_CANCEL, MOBILE_REG_SUCCESS, CREATEROLE_SUCCESS,
    LOGOUT_SUCCESS, PAY_SUCCESS, PAY_FAIL, PAY_CANCEL
}
