/*
 * Checks that each field of the two R classes, taken by nested class and name, equals the field of
 * the same name in uni.UNI0B6B8ED.R, and counts the fields it checks.
 */
package com.fenvinia.morningnews;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import org.junit.Test;

/** Every id of the two committed R classes is the id aapt2 gave that resource (uni.UNI0B6B8ED.R). */
public class ResourceIdsTest {
  @Test
  public void committedIdsMatchTheLinkedResources() throws Exception {
    int checked = check(com.fenvinia.morningnews.R.class) + check(me.ixrotia.textbanner.R.class);
    // The expected count changes whenever a resource is added to or removed from either class.
    assertEquals(477 + 11, checked);
  }

  private static int check(Class<?> committed) throws Exception {
    int n = 0;
    for (Class<?> type : committed.getDeclaredClasses()) {
      // The nested class is found by its simple name, such as R$id; a missing one throws
      // ClassNotFoundException.
      Class<?> linked = Class.forName("uni.UNI0B6B8ED.R$" + type.getSimpleName());
      for (Field f : type.getDeclaredFields()) {
        Object want = f.get(null);
        Object got = linked.getField(f.getName()).get(null);
        String what = type.getSimpleName() + "." + f.getName();
        // Styleable entries are int arrays and are compared element by element.
        if (want instanceof int[]) assertArrayEquals(what, (int[]) want, (int[]) got);
        else assertEquals(what, want, got);
        n++;
      }
    }
    return n;
  }
}
