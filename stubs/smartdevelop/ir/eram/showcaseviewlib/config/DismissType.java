// Stand-in for the GuideView library, which no registry here serves.
package smartdevelop.ir.eram.showcaseviewlib.config;

public enum DismissType {
    anywhere
}
