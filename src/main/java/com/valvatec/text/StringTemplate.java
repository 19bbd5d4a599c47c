/*
 * Fills ${key} placeholders in text, using values held in a map or, for ${@string/name}, the
 * string resource with that name. It can apply this to one string, to a resource id, or to every
 * TextView in a view tree. Text taken from a resource is itself resolved, so a referenced string
 * may contain its own placeholders. A single shared instance is created from the first context
 * passed.
 */
package com.valvatec.text;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringTemplate {
  private static StringTemplate instance;

  // Matches placeholders of the form ${key} or ${@string/name}
  private static final Pattern PLACEHOLDER_PATTERN = Pattern.compile("(\\$\\{.*?\\})");

  private Context context;
  private HashMap<String, String> values;

  private StringTemplate(Context context) {
    // The application context, so the singleton keeps no activity alive.
    this.context = context.getApplicationContext();
    this.values = new HashMap<>();
    // The map starts with one key, app_name, set to the app's label. For example "Welcome to
    // ${app_name}" becomes "Welcome to " followed by that label.
    this.values.put("app_name", context.getString(context.getApplicationInfo().labelRes));
  }

  public static StringTemplate getInstance(Context context) {
    if (instance == null) {
      instance = new StringTemplate(context);
    }
    return instance;
  }

  /**
   * Returns null instead of throwing when the id cannot be read or resolved.
   */
  public String getString(int id) {
    try {
      return resolve(context.getString(id));
    } catch (Exception e) {
      return null;
    }
  }

  public String getValue(String key) {
    return values.get(key);
  }

  /**
   * Rewrites each TextView's current text in place, visiting all descendants of a ViewGroup. Other
   * views are left untouched.
   */
  public void applyToView(View view) {
    if (view instanceof TextView) {
      TextView textView = (TextView) view;

      textView.setText(resolve(textView.getText().toString()));
    } else if (view instanceof ViewGroup) {
      ViewGroup container = (ViewGroup) view;
      int count = container.getChildCount();
      for (int i = count - 1; i >= 0; i--) {
        applyToView(container.getChildAt(i));
      }
    }
  }

  public String lookupStringResource(String resourceName) {
    // getIdentifier returns 0 for an unknown name, which is turned into null here.
    int id = context.getResources().getIdentifier(resourceName, "string", context.getPackageName());
    if (id != 0) {
      return context.getString(id);
    }
    return null;
  }

  public String resolve(String input) {
    StringBuffer stringBuffer = new StringBuffer(input.length());
    stringBuffer.setLength(0);
    stringBuffer.ensureCapacity(input.length());
    Matcher matcher = PLACEHOLDER_PATTERN.matcher(input);
    while (matcher.find()) {
      String placeHolder = matcher.group(1);
      // Removes the leading "${" and the trailing "}", so "${@string/title}" gives the key
      // "@string/title". Because the pattern is non-greedy, "${a}${b}" is matched as two separate
      // placeholders.
      String key = placeHolder.substring(2, placeHolder.length() - 1);
      String value;
      if (key.startsWith("@string/")) {
        String resource = lookupStringResource(key.substring(8));
        value = resource == null ? null : resolve(resource);
      } else {
        value = getValue(key);
      }
      // An unknown key or missing resource becomes an empty string, so the placeholder is removed
      // rather than left in the text.
      if (value == null) {
        value = "";
      }
      // quoteReplacement keeps any '$' or '\' in the value literal instead of reading them as
      // group references.
      matcher.appendReplacement(stringBuffer, Matcher.quoteReplacement(value));
    }

    matcher.appendTail(stringBuffer);
    return stringBuffer.toString();
  }
}
