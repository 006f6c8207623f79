/*
 * Registers the feedback and help-consultation activities in group "feedback" by putting one
 * RouteMeta per path into the router's map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.talrolor.talrolor_feedback.ui.FeedbackActivity;
import com.talrolor.talrolor_feedback.ui.help.HelpConsultationActivity;

import java.util.Map;

public class ARouter$$Group$$feedback implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Here the map key keeps capital letters while the path passed to RouteMeta.build is all lower
    // case; String keys are case-sensitive, so the two are different strings.
    atlas.put("/feedback/FeedbackActivity", RouteMeta.build(RouteType.ACTIVITY, FeedbackActivity.class, "/feedback/feedbackactivity", "feedback", null, -1, Integer.MIN_VALUE));
    atlas.put("/feedback/HelpConsultationActivity", RouteMeta.build(RouteType.ACTIVITY, HelpConsultationActivity.class, "/feedback/helpconsultationactivity", "feedback", null, -1, Integer.MIN_VALUE));
  }
}
