/*
 * Mutable reply pair; the tests use code 0 with JSON text in data.
 */
package cn.draritro.gamesdk.base.entity;

/**
 * A server reply handed back through IRequestCallback: a result code and the reply's data text.
 */
public class ResultInfo {
    public int code;
    public String data;
}
