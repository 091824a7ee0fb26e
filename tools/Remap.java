// Rewrites class references in a jar (ASM ClassRemapper), by prefix pairs "from=to" (internal names).
// Used for 1) a minimal Jetifier on pre-AndroidX AARs, 2) un-shading kotlin-android-extensions.jar
// (built for kotlin-compiler-embeddable) so it loads in kotlin-maven-plugin's unshaded kotlin-compiler.
// Run: java -cp 'target/tools/*' tools/Remap.java in.jar out.jar from=to ...   (JDK 11+ source launcher)
import java.io.*;
import java.util.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

public class Remap {
  public static void main(String[] a) throws IOException {
    List<String[]> map = new ArrayList<>();
    for (int i = 2; i < a.length; i++) map.add(a[i].split("=", 2));
    Remapper r = new Remapper() {
      @Override public String map(String name) {
        for (String[] m : map)
          if (name.equals(m[0]) || name.startsWith(m[0] + "$") || (m[0].endsWith("/") && name.startsWith(m[0])))
            return m[1] + name.substring(m[0].length());
        return name;
      }
    };
    try (ZipInputStream in = new ZipInputStream(new FileInputStream(a[0]));
         ZipOutputStream out = new ZipOutputStream(new FileOutputStream(a[1]))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        byte[] b = in.readAllBytes();
        if (e.getName().endsWith(".class")) {
          ClassWriter w = new ClassWriter(0);
          new ClassReader(b).accept(new ClassRemapper(w, r), 0);
          b = w.toByteArray();
        }
        out.putNextEntry(new ZipEntry(e.getName()));
        out.write(b);
        out.closeEntry();
      }
    }
  }
}
