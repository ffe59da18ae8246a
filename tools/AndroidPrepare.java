import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven at generate-sources (JDK only): explodes the AAR dependencies into the
 * class folders, collects their res/, links all resources with aapt into R.java and an apk, and
 * writes Robolectric's test config.
 * Arguments: project dir, build dir, aapt command, framework-res.apk.
 */
public class AndroidPrepare {
    /**
     * Always passed to aapt as extra R packages, even when no exploded AAR manifest names them.
     */
    static final List<String> EXTRA_PACKAGES = List.of("androidx.room", "ir.valnetix.monowidgets", "karina.module.appupdate");

    public static void main(String[] args) throws Exception {
        Path project = Paths.get(args[0]), build = Paths.get(args[1]);
        String aapt = args[2], framework = args[3];
        Path work = build.resolve("aar-exploded");
        List<Path> resDirs = new ArrayList<>();
        // A TreeSet keeps the joined list sorted and free of duplicates, so a package named both
        // here and in an AAR manifest is listed once.
        Set<String> packages = new TreeSet<>(EXTRA_PACKAGES);
        explode(build.resolve("aar/main"), work.resolve("main"), build.resolve("classes"), resDirs, packages);
        // Test AARs add only classes; their res folders and packages go into throwaway collections
        // that aapt never sees.
        explode(build.resolve("aar/test"), work.resolve("test"), build.resolve("test-classes"), new ArrayList<>(), new TreeSet<>());

        Path gen = build.resolve("generated-sources/r");
        Files.createDirectories(gen);
        Path apk = build.resolve("resources.ap_");
        Path manifest = project.resolve("src/main/AndroidManifest.xml");
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", framework, "-J", gen.toString(), "-F", apk.toString()));
        Path ownRes = project.resolve("src/main/res");
        if (Files.isDirectory(ownRes)) cmd.addAll(List.of("-S", ownRes.toString()));
        for (Path res : resDirs) cmd.addAll(List.of("-S", res.toString()));
        Path assets = project.resolve("src/main/assets");
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        // Packages are joined with colons, for example "a.b:c.d".
        cmd.addAll(List.of("--extra-packages", String.join(":", packages)));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A nonzero exit from aapt stops the build. inheritIO sends aapt's output to the build
        // log.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Path config = build.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // Absolute paths let the tests find both files whatever their working directory.
        Files.writeString(config, "android_merged_manifest=" + manifest.toAbsolutePath() + "\n"
                + "android_resource_apk=" + apk.toAbsolutePath() + "\n"
                + "android_custom_package=com.velvotia.neo\n");
    }

    static void explode(Path aarDir, Path work, Path classes, List<Path> resDirs, Set<String> packages) throws IOException {
        if (!Files.isDirectory(aarDir)) return;
        List<Path> aars;
        try (Stream<Path> s = Files.list(aarDir)) {
            // Sorting fixes the unpack order, so a class shipped in two AARs ends up as the copy
            // from the AAR whose name sorts later, since unzip replaces existing files.
            aars = s.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : aars) {
            // For example, "core-1.0.aar" is unpacked into work/core-1.0.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = work.resolve(name);
            unzip(aar, dir, e -> true);
            Path jar = dir.resolve("classes.jar");
            if (Files.exists(jar)) unzip(jar, classes, e -> e.endsWith(".class"));
            Path libs = dir.resolve("libs");
            if (Files.isDirectory(libs)) {
                try (Stream<Path> s = Files.list(libs)) {
                    for (Path lib : s.filter(f -> f.toString().endsWith(".jar")).collect(Collectors.toList())) {
                        unzip(lib, classes, e -> e.endsWith(".class"));
                    }
                }
            }
            Path res = dir.resolve("res");
            // The manifest is read only for AARs whose res tree holds a regular file, so such an
            // AAR must include AndroidManifest.xml or readString throws.
            if (Files.isDirectory(res) && hasFiles(res)) {
                fixResources(res);
                resDirs.add(res);
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find()) packages.add(m.group(1));
            }
        }
    }

    static boolean hasFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            return s.anyMatch(Files::isRegularFile);
        }
    }

    /** The rewrites aapt 1 needs on newer AAR resources. */
    static void fixResources(Path res) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            files = s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        for (Path f : files) {
            String text = Files.readString(f), fixed;
            // Files in folders such as values or values-v21 have three rewrites: <id name="x"/>
            // becomes <item type="id" name="x"/>, and format is dropped from attr entries naming
            // android: attributes, whichever order the format and name attributes are in.
            if (f.getParent().getFileName().toString().startsWith("values")) {
                fixed = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                        .replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:)", "<attr $1")
                        .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
            } else {
                // In other XML, an @id/ reference becomes @+id/, so aapt creates the id wherever
                // it is used.
                fixed = text.replace("\"@id/", "\"@+id/");
            }
            // Only files that actually changed are written back.
            if (!fixed.equals(text)) Files.writeString(f, fixed);
        }
    }

    /**
     * A single-method interface, so callers pass lambdas that choose which entry names to extract.
     */
    interface NameFilter { boolean accept(String name); }

    static void unzip(Path zip, Path target, NameFilter filter) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || !filter.accept(e.getName())) continue;
                Path out = target.resolve(e.getName()).normalize();
                // Entries whose normalized path leaves the target folder, such as "../x.class",
                // are skipped.
                if (!out.startsWith(target)) continue;
                Files.createDirectories(out.getParent());
                // The copy reads only the current entry, because ZipInputStream signals end of
                // stream at each entry's end.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
