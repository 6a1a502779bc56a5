package app.cynenex;

import java.io.File;

/** Candidate filter that always allows patching. */
final class AlwaysPatchFilter implements PatchCandidateFilter {
  @Override
  public boolean accept(Object dexPathList, File sourceDir, File dexDir) {
    return true;
  }
}
