/*
 * Implements UserStatusComponent with a builder; create() and builder().build() both return a new
 * component, and inject leaves the given view unchanged.
 */
package com.velvotia.neo.general.di.component;

import com.velvotia.neo.general.di.module.UserModule;
import com.velvotia.neo.general.presenters._UserStatusContracts;

import dagger.internal.Preconditions;

public final class DaggerUserStatusComponent implements UserStatusComponent {
  private DaggerUserStatusComponent() {  }
  
  public static Builder builder() {
    return new Builder();
  }
  
  public static UserStatusComponent create() {
    return new Builder().build();
  }

  @Override
  public void inject(_UserStatusContracts.UserStatusView userStatusView) {  }
  
  public static final class Builder {
    private Builder() {  }
    
    @Deprecated
    public Builder userModule(UserModule userModule) {
      Preconditions.checkNotNull(userModule);
      return this;
    }
    
    public UserStatusComponent build() {
      return new DaggerUserStatusComponent();
    }
  }
}
