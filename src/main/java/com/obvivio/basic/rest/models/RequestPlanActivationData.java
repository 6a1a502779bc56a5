/*
 * Request body for activating a plan: chosen expert ids, a phone number and the plan name. The
 * constructor's code argument is stored as plan_name.
 */
package com.obvivio.basic.rest.models;

import java.util.List;

public class RequestPlanActivationData {

    private List<String> selected_experts;
    private String phone_no;
    private String plan_name;

    public RequestPlanActivationData(List<String> experts, String phone_no, String code) {
        this.selected_experts = experts;
        this.phone_no = phone_no;
        this.plan_name = code;
    }
}
