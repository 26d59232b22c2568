/*
 * Gson-parsed score reply; ok() is true only for code 200.
 */
package com.s.user;

/**
 * 核心资产增减操作结果
 */
public class OperatorResult {
    public int code;
    public String msg;

    public boolean ok(){
        return code == UserConstants.OK;
    }
}
