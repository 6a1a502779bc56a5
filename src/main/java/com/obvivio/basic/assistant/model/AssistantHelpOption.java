/*
 * Firebase Realtime Database model for the assistant's help menu, a tree of option, categories and
 * questions. On each getter and setter pair, @PropertyName ties both to the same snake_case key,
 * so reads and writes use one key, and @Keep keeps the members under code shrinking.
 */
package com.obvivio.basic.assistant.model;

import android.support.annotation.Keep;

import com.google.firebase.database.PropertyName;
import com.google.firebase.database.g_2;

import java.util.List;

@g_2@Keep
public final class AssistantHelpOption
{
  private List<Category> categories;
  /**
   * Boxed, so when no "is_enabled" value is set it stays null rather than false, and callers must
   * handle null.
   */
  private Boolean isEnabled;
  private String title;

  @PropertyName("categories")
  public final List<Category> getCategories()
  {
    return categories;
  }

  @PropertyName("title")
  public final String getTitle()
  {
    return title;
  }

  /**
   * Named isEnabled, not getEnabled; the annotation links it and setEnabled to the same key.
   */
  @PropertyName("is_enabled")
  public final Boolean isEnabled()
  {
    return isEnabled;
  }

  @PropertyName("categories")
  public final void setCategories(List<Category> categories)
  {
    this.categories = categories;
  }

  @PropertyName("is_enabled")
  public final void setEnabled(Boolean enabled)
  {
    isEnabled = enabled;
  }

  @PropertyName("title")
  public final void setTitle(String title)
  {
    this.title = title;
  }

  /**
   * A named group of questions; name and display_name are separate keys.
   */
  @g_2@Keep
  public static final class Category
  {
    private String displayName;
    private String name;
    private List<Question> questions;

    @PropertyName("display_name")
    public final String getDisplayName()
    {
      return displayName;
    }

    @PropertyName("name")
    public final String getName()
    {
      return name;
    }

    @PropertyName("questions")
    public final List<Question> getQuestions()
    {
      return questions;
    }

    @PropertyName("display_name")
    public final void setDisplayName(String displayName)
    {
      this.displayName = displayName;
    }

    @PropertyName("name")
    public final void setName(String name)
    {
      this.name = name;
    }

    @PropertyName("questions")
    public final void setQuestions(List<Question> questions)
    {
      this.questions = questions;
    }

    /**
     * One question, holding only its text.
     */
    @g_2@Keep
    public static final class Question
    {
      private String text;

      @PropertyName("text")
      public final String getText()
      {
        return text;
      }

      @PropertyName("text")
      public final void setText(String text)
      {
        this.text = text;
      }
    }
  }
}
