// Stand-in for a Google Mobile Ads class-marker annotation (obfuscated name efo).
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface efo {
}
