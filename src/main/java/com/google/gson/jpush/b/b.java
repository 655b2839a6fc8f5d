/*
 * Implements a(a) to advance a reader's cached peek code. A reader of type h is handed to its o
 * method. Otherwise a cached 0 is first replaced by the result of a.access$4200, then 13, 12 and
 * 14 become 9, 8 and 10. Any other code throws IllegalStateException, built from the four static
 * strings and reader details.
 */
package com.google.gson.jpush.b;

import com.google.gson.jpush.internal.a.h;
import com.google.gson.jpush.internal.u;

final class b extends u
{
  @Override
  public final void a(a reader)
  {
    if ((reader instanceof h))
    {
      ((h)reader).o();
      return;
    }
    int peeked = reader.i;
    if (peeked == 0)
    {
      peeked = a.access$4200(reader);
    }
    if (peeked == 13)
    {
      reader.i = 9;
      return;
    }
    if (peeked == 12)
    {
      reader.i = 8;
      return;
    }
    if (peeked == 14)
    {
      reader.i = 10;
      return;
    }
    throw new IllegalStateException(
      STRINGS[2] + reader.f() + STRINGS[0] + a.access$4300(reader) + STRINGS[1] + reader.u() + STRINGS[3] + reader.q());
  }

  private static final String[] STRINGS;

  static
  {
    String[] strings = new String[4];
    strings[0] = decode("");
    strings[1] = decode("");
    strings[2] = decode("");
    strings[3] = decode("");
    STRINGS = strings;
  }

  // Strings are stored XOR-masked with a repeating five-value key.
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    // Each character is XORed with the key for its index modulo 5, so index 7 uses key 76;
    // applying it twice restores the input.
    for (int index = 0; index < chars.length; index++)
    {
      int key;
      switch (index % 5)
      {
      case 0:
        key = 27;
        break;
      case 1:
        key = 32;
        break;
      case 2:
        key = 76;
        break;
      case 3:
        key = 35;
        break;
      default:
        key = 44;
        break;
      }
      chars[index] = (char)(key ^ chars[index]);
    }
    // intern returns the pooled canonical instance of the result.
    return new String(chars).intern();
  }
}
