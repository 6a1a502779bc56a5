/*
 * Patch strategy that installs path elements through ReflectiveDexPatcher. It patches through
 * ClassLoaderPatcher with an AlwaysPatchFilter, whose accept returns true for every candidate.
 */
package app.cynenex;

import java.io.File;
import java.util.Set;

final class SecondaryPatchStrategy implements PatchStrategy {
  @Override
  public void install(ClassLoader classLoader, Set elements) {
    ReflectiveDexPatcher.installPathElements(classLoader, elements);
  }

  @Override
  public boolean patch(
      ClassLoader systemClassLoader, File sourceDir, File dexDir, boolean copyDexes) {
    return ClassLoaderPatcher.patchDexPathList(
        systemClassLoader,
        sourceDir,
        dexDir,
        copyDexes,
        new FieldAccessor(),
        "path",
        new AlwaysPatchFilter());
  }
}
