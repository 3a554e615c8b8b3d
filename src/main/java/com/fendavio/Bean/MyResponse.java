/*
 * Gson target for a server reply with a "message" string and a "success" flag.
 */
package com.fendavio.Bean;

import com.google.gson.annotations.SerializedName;

public class MyResponse {
    @SerializedName("message")
    public String message;
    /**
     * If the reply has no "success" key, this stays false.
     */
    @SerializedName("success")
    boolean success;

    public String getMessage() {
        return message;
    }

    public boolean getSuccess() {
        return success;
    }
}
