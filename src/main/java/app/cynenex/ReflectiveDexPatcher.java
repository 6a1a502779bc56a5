/*
 * Patch strategy whose install and patch call its own static helpers, which other strategies in
 * the package reuse. installPathElements gives the element set to ClassLoaderInstaller with a new
 * ElementsExpander. patchPathList calls ClassLoaderPatcher.patchDexPathList with a new
 * FieldAccessor, the field name "path" and a DexFileSource, and returns that call's boolean
 * result.
 */
package app.cynenex;

import java.io.File;
import java.util.Set;

final class ReflectiveDexPatcher implements PatchStrategy {

  @Override
  public void install(ClassLoader classLoader, Set elements) {
    installPathElements(classLoader, elements);
  }

  @Override
  public boolean patch(
      ClassLoader systemClassLoader, File sourceDir, File dexDir, boolean copyDexes) {
    return patchPathList(systemClassLoader, sourceDir, dexDir, copyDexes);
  }

  static void installPathElements(ClassLoader classLoader, Set pathElements) {
    ClassLoaderInstaller.install(classLoader, pathElements, new ElementsExpander());
  }

  static boolean patchPathList(
      ClassLoader classLoader, File sourceDir, File dexDir, boolean shouldCopyDexFiles) {
    // Differs from SecondaryPatchStrategy's call only in its last argument: a DexFileSource here,
    // an AlwaysPatchFilter there.
    return ClassLoaderPatcher.patchDexPathList(
        classLoader,
        sourceDir,
        dexDir,
        shouldCopyDexFiles,
        new FieldAccessor(),
        "path",
        new DexFileSource());
  }
}
