/*
 * Runs Jetifier with its default config over every AAR named after the first argument, and writes
 * each result into the output dir under the input's own file name.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/** Rewrites AARs built on the old support library to AndroidX. Arguments: output dir, AAR files. */
public class Jetify {
    public static void main(String[] args) {
        Set<FileMapping> files = new HashSet<>();
        // Starts at 1 because args[0] is the output dir; with no further arguments nothing is
        // transformed.
        for (int i = 1; i < args.length; i++) {
            File in = new File(args[i]);
            files.add(new FileMapping(in, new File(args[0], in.getName())));
        }
        Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null).transform(files, true);
    }
}
