// Rewrites support-library references in the given AARs to androidx (SmartRefreshLayout 2.1.0 is pre-androidx).
// Usage: java -cp <jetifier-processor classpath> Jetify.java <outDir> <aar>...
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class Jetify {
    public static void main(String[] args) {
        File out = new File(args[0]);
        out.mkdirs();
        Set<FileMapping> files = new HashSet<>();
        for (int i = 1; i < args.length; i++) {
            File aar = new File(args[i]);
            files.add(new FileMapping(aar, new File(out, aar.getName())));
        }
        Processor p = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
        p.transform2(files, true, false);
    }
}
