// Stand-in for McSplitter's team.luxinfine.mcsplitter.api.Inline: marks small methods a build tool may inline; no effect here.
package team.luxinfine.mcsplitter.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface Inline {
}
