/*
 * Gson model holding the assistant's capability list.
 */
package com.obvivio.basic.assistant.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class RiaCapabilities
{
  @SerializedName("capabilities")
  private List<RiaCapability> capabilities;
  
  /**
   * Null when the JSON has no "capabilities" key.
   */
  public final List<RiaCapability> getCapabilities()
  {
    return this.capabilities;
  }
}
