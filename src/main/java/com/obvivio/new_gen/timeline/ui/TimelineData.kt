package com.obvivio.new_gen.timeline.ui

/**
 * The timeline's data as the new-gen home's controller keeps it (`HomeScreenController.setTimelineData`);
 * nothing reads its members yet, so it carries none.
 */
class TimelineData
