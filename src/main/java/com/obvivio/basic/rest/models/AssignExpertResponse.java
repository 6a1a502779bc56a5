/*
 * Wraps one AllocatedExpertResponse, read through getInfo; this class has no constructor or setter
 * for it, so it stays null unless assigned from outside.
 */
package com.obvivio.basic.rest.models;

import com.obvivio.basic.expert_selection.model.AllocatedExpertResponse;

public class AssignExpertResponse {
  AllocatedExpertResponse info;

  public AllocatedExpertResponse getInfo() {
    return info;
  }
}
