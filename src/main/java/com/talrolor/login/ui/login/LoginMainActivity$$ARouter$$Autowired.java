/*
 * When ARouter injects into a LoginMainActivity, this looks up the registered SerializationService
 * and copies the launching intent's "path" string extra into the activity's path field.
 */
package com.talrolor.login.ui.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LoginMainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LoginMainActivity substitute = (LoginMainActivity)target;

    substitute.path = substitute.getIntent().getStringExtra("path");
  }
}
