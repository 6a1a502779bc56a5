/*
 * Reply to a plan activation request, exposing the list of allocated experts with no constructor
 * or setter.
 */
package com.obvivio.basic.rest.models;

import com.obvivio.basic.expert_selection.model.AllocatedExpertResponse;

import java.util.List;

public class RequestPlanActivationResponse {

    private List<AllocatedExpertResponse> allocated_experts;

    public List<AllocatedExpertResponse> getAllocatedExperts() {
        return allocated_experts;
    }
}
