/*
 * Wraps FragmentManager transactions for adding, replacing and removing fragments and for showing
 * dialog fragments. Most methods commit with commitAllowingStateLoss, so they do not throw after
 * the host has saved its state, but such a change can be lost if the host is restored. The
 * overloads funnel into addFragmentWithAnimations and replaceFragmentFull. They pass
 * Integer.MIN_VALUE when no animation is wanted and the fragment's class name when no tag is
 * given. The dialog helpers first remove any fragment already holding the tag, then show the new
 * one, and report failures to CrashReporter.
 */
package com.obvivio.base.utils;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

@SuppressWarnings("unused")
public class FragmentUtils {

    public static void addFragment(FragmentManager fragmentManager, Fragment fragment,
                                   int container) {
        // The class name becomes the tag, so every instance of the same class shares one tag.
        addFragmentWithTag(fragmentManager, fragment, container,
                fragment.getClass().getName());
    }

    /**
     * A plain add with no back-stack entry; an existing fragment with this tag is left in place,
     * so two fragments can end up sharing it.
     */
    public static void addFragmentWithTag(FragmentManager fragmentManager, Fragment fragment,
                                          int container, String tag) {
        try {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(container, fragment, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    public static void addFragmentWithAnimations(FragmentManager fragmentManager,
                                                 Fragment fragment, boolean addToBackStack,
                                                 int container, int animationStart, int animationOut, String tag) {
        try {
            FragmentTransaction ft = fragmentManager.beginTransaction();

            // Integer.MIN_VALUE means "no animation"; both values must be real for custom
            // animations to be set.
            if (animationStart != Integer.MIN_VALUE && animationOut != Integer.MIN_VALUE) {
                ft.setCustomAnimations(animationStart, animationOut);
            }
            if (addToBackStack) {
                // The back-stack entry is named with the tag, whereas replaceFragmentFull leaves
                // its entry unnamed.
                ft.addToBackStack(tag);
            }
            // Removing an already added fragment with this tag in the same transaction leaves a
            // single fragment under the tag once it commits.
            Fragment oldFragment = fragmentManager.findFragmentByTag(tag);
            if (oldFragment != null) {
                ft.remove(oldFragment);
            }
            ft.add(container, fragment, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    public static void addFragmentWithBackStack(FragmentManager fragmentManager,
                                                Fragment fragment, boolean addToBackStack,
                                                int container, String tag) {
        // Same as addFragmentWithAnimations, with no custom animations.
        addFragmentWithAnimations(fragmentManager, fragment, addToBackStack, container,
                Integer.MIN_VALUE, Integer.MIN_VALUE, tag);
    }

    /**
     * Method to remove the fragment. WARNING : Do not call this if your
     * parent activity's state is saved or saveInstanceState is called or
     * beyond unless you know what you are doing
     */
    public static void removeFragment(FragmentManager manager, String tag) {
        try {
            Fragment dialog = manager.findFragmentByTag(tag);
            if (dialog != null) {
                FragmentTransaction ft = manager.beginTransaction();
                // The removal is queued and runs later on the main thread, so the fragment can
                // still be found right after this returns.
                ft.remove(dialog).commitAllowingStateLoss();
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    public static void removeFragmentNow(FragmentManager manager, String tag) {
        try {
            Fragment dialog = manager.findFragmentByTag(tag);
            if (dialog != null) {
                FragmentTransaction ft = manager.beginTransaction();
                // The removal finishes before this returns; if the manager is already executing
                // transactions, commitNow throws, and that exception is caught here.
                ft.remove(dialog).commitNowAllowingStateLoss();
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    public static void replaceFragment(FragmentManager fragmentManager,
                                       Fragment fragment, int container) {
        // Replaces with no animation and no back stack, using the class name as the tag.
        replaceFragmentWithAnimations(fragmentManager, fragment, container,
                Integer.MIN_VALUE, Integer.MIN_VALUE, false);
    }

    public static void replaceFragmentWithAnimations(FragmentManager fragmentManager,
                                                     Fragment fragment,
                                                     int container, int animationStart, int animationOut, boolean addToBackStack) {
        replaceFragmentFull(fragmentManager, fragment, container, animationStart, animationOut,
                addToBackStack, fragment.getClass().getName());
    }

    public static void replaceFragmentFull(FragmentManager fragmentManager,
                                           Fragment fragment,
                                           int container, int animationStart, int animationOut, boolean addToBackStack, String tag) {
        // Only IllegalStateException is caught here, so any other exception reaches the caller,
        // unlike the add helpers, which catch all exceptions.
        try {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // Same Integer.MIN_VALUE rule as in addFragmentWithAnimations.
            if (animationStart != Integer.MIN_VALUE && animationOut != Integer.MIN_VALUE) {
                ft.setCustomAnimations(animationStart, animationOut);
            }
            if (addToBackStack) {
                // The back-stack entry has no name, so it cannot be popped by name.
                ft.addToBackStack(null);
            }
            // replace removes the fragments currently in the container before adding this one.
            ft.replace(container, fragment, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            CrashReporter.logException(e);
        }
    }

    public static void replaceFragmentWithTag(FragmentManager fragmentManager,
                                              Fragment fragment, int container, String TAG) {
        // Tagged replace with no animations and no back-stack entry.
        replaceFragmentFull(fragmentManager, fragment, container, Integer.MIN_VALUE, Integer.MIN_VALUE,
                false, TAG);
    }

    public static void replaceFragmentWithTagAndBackStack(FragmentManager fragmentManager,
                                                          Fragment fragment, int container, String TAG, boolean addToBackStack) {
        replaceFragmentFull(fragmentManager, fragment, container, Integer.MIN_VALUE, Integer.MIN_VALUE,
                addToBackStack, TAG);
    }

    public static void replaceFragmentWithBackStack(FragmentManager fragmentManager,
                                                    Fragment fragment,
                                                    int container, boolean addToBackStack) {
        replaceFragmentWithAnimations(fragmentManager, fragment, container, Integer.MIN_VALUE,
                Integer.MIN_VALUE, addToBackStack);
    }

    public static void replaceFragmentWithBackStackAndTag(FragmentManager fragmentManager,
                                                          Fragment fragment,
                                                          int container, boolean addToBackStack, String tag) {
        replaceFragmentFull(fragmentManager, fragment, container, Integer.MIN_VALUE,
                Integer.MIN_VALUE, addToBackStack, tag);
    }

    public static void replaceFragmentWithArgs(FragmentManager fragmentManager,
                                               Fragment fragment, Bundle args,
                                               int container) {

        try {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // A null bundle leaves the fragment's existing arguments untouched.
            if (args != null) {
                fragment.setArguments(args);
            }
            // The tag is the class name, as in replaceFragment.
            ft.replace(container, fragment, fragment.getClass().getName());
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            CrashReporter.logException(e);
        }
    }

    public static void replaceFragmentWithAnimationsAndTag(FragmentManager fragmentManager,
                                                           Fragment fragment,
                                                           int container, int animationStart, int animationOut, String tag) {
        replaceFragmentFull(fragmentManager, fragment, container, animationStart, animationOut,
                false, tag);
    }

    public static void showBottomSheet(FragmentManager fragmentManager,
                                       BottomSheetDialogFragment dialogFragment, String tag) {

        // Remove any dialogs currently shown with this tag
        try {
            // The removal uses a plain commit, so it is queued ahead of the transaction that
            // show() commits and runs first; a failure here is ignored so the new dialog is still
            // shown.
            Fragment frag = fragmentManager.findFragmentByTag(tag);
            if (frag != null) {
                fragmentManager.beginTransaction().remove(frag).commit();
            }
        } catch (Exception e) {
        }

        try {
            dialogFragment.show(fragmentManager, tag);
        } catch (Exception e) {
            // show() commits its own transaction, so showing after state is saved throws, and that
            // goes to logError.
            CrashReporter.logError(e);
        }
    }

    public static void showAppCompatDialog(FragmentManager fragmentManager, AppCompatDialogFragment dialogFragment, String tag) {

        // Remove any dialogs currently shown with this tag
        try {
            // Same remove-then-show steps as showBottomSheet, for AppCompat dialogs.
            Fragment frag = fragmentManager.findFragmentByTag(tag);
            if (frag != null) {
                fragmentManager.beginTransaction().remove(frag).commit();
            }
        } catch (Exception e) {
        }

        try {
            dialogFragment.show(fragmentManager, tag);
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    public static void showDialogFragment(FragmentManager fragmentManager,
                                          DialogFragment dialogFragment, String tag) {
        // Takes the asynchronous removal path.
        showDialogFragmentCommit(fragmentManager, dialogFragment, tag, false);
    }

    public static void showDialogFragmentCommit(FragmentManager fragmentManager,
                                                DialogFragment dialogFragment, String tag, boolean synchronous) {
        // Remove any dialogs currently shown with this tag
        try {
            Fragment frag = fragmentManager.findFragmentByTag(tag);
            if (frag != null) {
                // With synchronous set, commitNow finishes the removal before show runs; otherwise
                // both are queued, removal first.
                if (synchronous) {
                    fragmentManager.beginTransaction().remove(frag).commitNow();
                } else {
                    fragmentManager.beginTransaction().remove(frag).commit();
                }
            }
        } catch (Exception e) {
        }

        try {
            dialogFragment.show(fragmentManager, tag);
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    /**
     * Use this to add dialoge to backstack
     */
    public static void showDialogInBackStack(FragmentManager manager, AppCompatDialogFragment dialogFragment, String tag) {
        // One transaction carries the removal, the back-stack entry and the show, so pressing back
        // undoes all three: the new dialog goes and any removed one returns.
        FragmentTransaction ft = manager.beginTransaction();
        // Remove any dialogs currently shown with this tag
        try {
            Fragment frag = manager.findFragmentByTag(tag);
            if (frag != null) {
                ft.remove(frag);
            }
        } catch (Exception e) {
        }

        try {
            ft.addToBackStack(null);
            // show(ft, tag) commits ft itself, so no separate commit follows.
            dialogFragment.show(ft, tag);
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    /**
     * True while the fragment is added and not being removed, so its views may be updated.
     */
    public static boolean isAlive(Fragment fragment) {
        // A null fragment gives false.
        return fragment != null && fragment.isAdded() && !fragment.isRemoving();
    }
}
