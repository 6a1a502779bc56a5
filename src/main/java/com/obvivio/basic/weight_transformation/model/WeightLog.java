/*
 * Holds one weight entry as a Serializable bean mapped by Gson: each field is bound to a JSON key
 * with @SerializedName and @Expose, and is read or set through plain accessors. The nested
 * SourceType enum resolves the integer source code to a constant through a table built once at
 * class load.
 */
package com.obvivio.basic.weight_transformation.model;

import android.util.SparseArray;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WeightLog
  implements Serializable
{

  @Expose
  @SerializedName("added_by_name")
  private String addedByName;

  @Expose
  @SerializedName("date")
  private String date;

  @Expose
  @SerializedName("id")
  private int id;

  @Expose
  @SerializedName("image_url")
  private String imageUrl;

  @Expose
  @SerializedName("source")
  private int source;

  /**
   * Boxed, so it stays null when the JSON has no weight; unboxing it without a check would throw.
   */
  @Expose
  @SerializedName("weight")
  private Double weight;

  public String getAddedByName()
  {
    return this.addedByName;
  }

  public String getDate()
  {
    return this.date;
  }

  public int getId()
  {
    return this.id;
  }

  public String getImageUrl()
  {
    return this.imageUrl;
  }

  public int getSource()
  {
    return this.source;
  }

  public Double getWeight()
  {
    return this.weight;
  }

  public void setAddedByName(String addedByName)
  {
    this.addedByName = addedByName;
  }

  public void setDate(String date)
  {
    this.date = date;
  }

  public void setId(int id)
  {
    this.id = id;
  }

  public void setImageUrl(String imageUrl)
  {
    this.imageUrl = imageUrl;
  }

  public void setSource(int source)
  {
    this.source = source;
  }

  public void setWeight(Double weight)
  {
    this.weight = weight;
  }

  public static enum SourceType
  {
    MANUAL(1),
    OMRON(2),
    COACH(3);

    private static SparseArray<SourceType> map = new SparseArray<>();
    private int type;

    static
    {
      SourceType[] types = values();
      for (SourceType sourceType : types)
        map.put(sourceType.type, sourceType);
    }

    private SourceType(int type)
    {
      this.type = type;
    }

    /**
     * Overloads the generated valueOf(String) and returns null for a code with no constant, such
     * as 0, since SparseArray.get gives null for absent keys.
     */
    public static SourceType valueOf(int type)
    {
      return map.get(type);
    }

    public int getType()
    {
      return this.type;
    }
  }
}
