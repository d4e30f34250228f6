// Stand-in for the unserved simplified-to-traditional Chinese converter: only the members this app calls.
package text.convert.core;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

import java.io.IOException;

/**
 * The conversion is handed on to opencc4j.
 */
public class TextDecoder {
    private static TextDecoder instance;

    public static synchronized TextDecoder getInstance() throws IOException {
        if (instance == null) {
            instance = new TextDecoder();
        }
        return instance;
    }

    public String decode(String text) {
        return ZhConverterUtil.toTraditional(text);
    }
}
