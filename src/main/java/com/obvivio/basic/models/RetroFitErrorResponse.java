/*
 * Holds error bodies in public String fields, so ActivationCode's success and discount arrive as
 * text, not booleans.
 */
package com.obvivio.basic.models;

public class RetroFitErrorResponse {

    public static class FreeTrial{
        public String reason,message;
    }

    public static class ActivationCode{
        public String success,discount,error_code,message;
    }

}
