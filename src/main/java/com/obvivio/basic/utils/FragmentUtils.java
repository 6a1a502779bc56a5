/*
 * Wraps FragmentManager transactions for adding, replacing and removing fragments and for showing
 * dialog fragments. The overloads fill in defaults and funnel into a few full forms:
 * Integer.MIN_VALUE for either animation means no custom animations, and a missing tag becomes the
 * fragment's simple class name. Failures while building or committing are reported through
 * CrittericismUtils instead of thrown, so a transaction that fails is not applied.
 */
package com.obvivio.basic.utils;

import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatDialogFragment;

public class FragmentUtils {

    /**
     * No back stack entry and no check for an existing fragment with the same tag, so calling
     * twice leaves two fragments under one tag.
     */
    public static void addFragment(FragmentManager fm,
                                   Fragment fragment, int containerId, String tag) {
        try {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(containerId, fragment, tag);
            ft.commit();
        } catch (Exception cse) {
            CrittericismUtils.logHandledException(cse);
        }
    }

    /**
     * commit() schedules the transaction rather than running it at once; a commit after the host
     * has saved its state throws IllegalStateException, which the catch logs.
     */
    public static void addFragment(FragmentManager fm,
                                   Fragment fragment, boolean addToBackStack, int containerId, int enter_anim_res, int exit_anim_res, String tag) {
        try {
            FragmentTransaction ft = fm.beginTransaction();
            // Both animations must be given; if either is Integer.MIN_VALUE, neither is applied.
            if (enter_anim_res != Integer.MIN_VALUE && exit_anim_res != Integer.MIN_VALUE) {
                ft.setCustomAnimations(enter_anim_res, exit_anim_res);
            }
            if (addToBackStack) {
                // The back stack entry is named by the tag, unlike replaceFragment, which leaves
                // it unnamed.
                ft.addToBackStack(tag);
            }
            // The fragment already holding this tag is removed in the same transaction, so
            // afterwards the tag finds only the new fragment.
            Fragment oldFragment = fm.findFragmentByTag(tag);
            if (oldFragment != null) {
                ft.remove(oldFragment);
            }
            ft.add(containerId, fragment, tag);
            ft.commit();
        } catch (Exception cse) {
            CrittericismUtils.logHandledException(cse);
        }
    }

    public static void addFragment(FragmentManager fm,
                                   Fragment fragment, boolean addToBackStack, int containerId, String tag) {
        addFragment(fm, fragment, addToBackStack, containerId, Integer.MIN_VALUE, Integer.MIN_VALUE, tag);
    }

    public static void addFragment(FragmentManager fm,
                                   Fragment fragment, int containerId) {
        // The tag defaults to the class's simple name, so a SettingsFragment is tagged
        // "SettingsFragment".
        addFragment(fm, fragment, containerId, fragment.getClass().getSimpleName());
    }

    public static void replaceFragment(FragmentManager fm,
                                       Fragment fragment, int containerId, boolean addToBackStack, String tag) {

        replaceFragment(fm, fragment, containerId, Integer.MIN_VALUE, Integer.MIN_VALUE, addToBackStack, tag);
    }

    public static void replaceFragment(FragmentManager fm,
                                       Fragment fragment, int containerId, int enter_anim_res, int exit_anim_res, boolean addToBackStack, String tag) {
        try {
            FragmentTransaction ft = fm.beginTransaction();
            if (enter_anim_res != Integer.MIN_VALUE && exit_anim_res != Integer.MIN_VALUE) {
                ft.setCustomAnimations(enter_anim_res, exit_anim_res);
            }
            if (addToBackStack) {
                // Pushed with a null name, so the entry can be popped but not found by name.
                ft.addToBackStack(null);
            }
            ft.replace(containerId, fragment, tag);
            ft.commit();
        } catch (IllegalStateException cse) {
            CrittericismUtils.logHandledException(cse);
        }
    }

    public static void replaceFragment(FragmentManager fm,
                                       Fragment fragment, int containerId, int enter_anim_res, int exit_anim_res, boolean addToBackStack) {
        // Defaults the tag to the fragment's simple class name.
        replaceFragment(fm, fragment, containerId, enter_anim_res, exit_anim_res, addToBackStack, fragment.getClass().getSimpleName());
    }

    public static void replaceFragment(FragmentManager fm,
                                       Fragment fragment, int containerId, int enter_anim_res, int exit_anim_res) {
        replaceFragment(fm, fragment, containerId, enter_anim_res, exit_anim_res, false);
    }

    public static void replaceFragment(FragmentManager fm,
                                       Fragment fragment, int containerId, boolean addToBackStack) {
        replaceFragment(fm, fragment, containerId, Integer.MIN_VALUE, Integer.MIN_VALUE, addToBackStack);
    }

    public static void replaceFragment(FragmentManager fm,
                                       Fragment fragment, int containerId) {
        replaceFragment(fm, fragment, containerId, Integer.MIN_VALUE, Integer.MIN_VALUE, false);
    }

    public static void replaceFragment(FragmentManager fm,
                                       Fragment fragment, int containerId, String tag) {
        replaceFragment(fm, fragment, containerId, Integer.MIN_VALUE, Integer.MIN_VALUE, false, tag);
    }

    public static void replaceFragment(FragmentManager fm,
                                       Fragment fragment, int containerId, String tag, boolean addToBackStack) {
        replaceFragment(fm, fragment, containerId, Integer.MIN_VALUE, Integer.MIN_VALUE, addToBackStack, tag);
    }

    public static void replaceFragment(FragmentManager fm,
                                       Fragment fragment, Bundle args, int containerId) {
        try {
            FragmentTransaction ft = fm.beginTransaction();
            // Null args leave any arguments the fragment already has in place.
            if (args != null) {
                fragment.setArguments(args);
            }
            // No back stack entry and no custom animations; the tag is the simple class name.
            ft.replace(containerId, fragment, fragment.getClass().getSimpleName());
            ft.commit();
        } catch (IllegalStateException cse) {
            CrittericismUtils.logHandledException(cse);
        }
    }

    public static void showDialogFragment(FragmentManager fm,
                                          DialogFragment dialog, String tag) {
        try {
            // The earlier dialog with this tag is removed in its own commit before show adds the
            // new one; a failure there is ignored and show still runs.
            Fragment prev = fm.findFragmentByTag(tag);
            if (prev != null) {
                fm.beginTransaction().remove(prev).commit();
            }
        } catch (Exception cse) {
        }
        try {
            dialog.show(fm, tag);
        } catch (Exception e) {
            // handleException prints the trace in debug mode and sends it to the crash reporter
            // otherwise.
            CrittericismUtils.handleException(e);
        }
    }

    public static void showDialogFragment(FragmentManager fm,
                                          AppCompatDialogFragment dialog, String tag) {
        // Same steps as the DialogFragment overload, for AppCompatDialogFragment.
        try {
            Fragment prev = fm.findFragmentByTag(tag);
            if (prev != null) {
                fm.beginTransaction().remove(prev).commit();
            }
        } catch (Exception cse) {
        }
        try {
            dialog.show(fm, tag);
        } catch (Exception e) {
            CrittericismUtils.handleException(e);
        }
    }

    public static void removeFragmentByTag(FragmentManager fm,
                                           String tag) {
        try {
            Fragment f = fm.findFragmentByTag(tag);
            if (f != null) {
                // commit() is asynchronous, so right after this call findFragmentByTag may still
                // return the fragment.
                fm.beginTransaction().remove(f).commit();
            }
        } catch (Exception e) {
            CrittericismUtils.logHandledException(e);
        }
    }

    public static void removeFragmentNowByTag(FragmentManager fm,
                                              String tag) {
        try {
            Fragment f = fm.findFragmentByTag(tag);
            if (f != null) {
                // commitNow runs the removal before returning, so a following lookup by tag no
                // longer finds it.
                fm.beginTransaction().remove(f).commitNow();
            }
        } catch (Exception e) {
            CrittericismUtils.logHandledException(e);
        }
    }

}
