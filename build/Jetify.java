/*
 * Copies every file out of the jars named after the output folder into that folder, keeping each
 * entry's path, so a later jar overwrites a file of the same path written by an earlier one. Class
 * files that mention the old support-library package are rewritten through ASM using MAP. Class
 * files of version 51 that have no StackMapTable attribute are given version 50. Entries are
 * handled one at a time as the zip stream yields them.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/**
 * Unpacks jars into a folder, renaming the old support-library classes that some served AARs
 * (SmartRefreshLayout 2 from io.github.scwang90) still name to their AndroidX classes, as
 * Android's own build does for such libraries, and lets the JVM verify Java 7 classes that carry
 * no stack map frames. Usage: java Jetify.java OUT_DIR JAR...
 */
public class Jetify {
    /**
     * Prefixes are tried from top to bottom and the first match wins, so a specific class must
     * come before its package. For example, android/support/v4/view/ViewPager$OnPageChangeListener
     * becomes androidx/viewpager/widget/ViewPager$OnPageChangeListener, while
     * android/support/v4/view/ViewCompat falls through to androidx/core/view/ViewCompat.
     */
    static final String[][] MAP = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/v4/content/", "androidx/core/content/"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
        {"android/support/v4/app/", "androidx/fragment/app/"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    public static void main(String[] args) throws IOException {
        Path out = Paths.get(args[0]);
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (String[] m : MAP) {
                    if (name.startsWith(m[0])) return m[1] + name.substring(m[0].length());
                }
                return name;
            }
        };
        for (int i = 1; i < args.length; i++) {
            try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[i]))) {
                for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                    if (e.isDirectory()) continue;
                    byte[] bytes = in.readAllBytes();
                    // Decoding as ISO-8859-1 maps each byte to exactly one char, so the
                    // plain-ASCII prefix is found wherever it sits in the constant pool. Classes
                    // that do not contain it are written back byte for byte.
                    if (e.getName().endsWith(".class") && new String(bytes, "ISO-8859-1").contains("android/support/")) {
                        // With flag 0, ASM computes neither frames nor max stack and locals, so
                        // the rewritten class keeps those values as they were read.
                        ClassWriter writer = new ClassWriter(0);
                        new ClassReader(bytes).accept(new ClassRemapper(writer, remapper), 0);
                        bytes = writer.toByteArray();
                    }
                    // Java 7 class files built without stack map frames (some SDK jars, made for dex only)
                    // get version 50, which the JVM verifies without them.
                    if (e.getName().endsWith(".class") && bytes.length > 8 && bytes[7] == 51
                            && !new String(bytes, "ISO-8859-1").contains("StackMapTable")) {
                        // Bytes 0-3 hold the magic number, 4-5 the minor version and 6-7 the major
                        // version, so only the low byte of the major version changes here. The
                        // check runs on the bytes left after any remapping above.
                        bytes[7] = 50;
                    }
                    // Entries whose normalized path leaves the output folder, such as names
                    // starting with ../, are skipped.
                    Path target = out.resolve(e.getName()).normalize();
                    if (!target.startsWith(out)) continue;
                    Files.createDirectories(target.getParent());
                    Files.write(target, bytes);
                }
            }
        }
    }
}
