package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * One update for the display. Each source writes its own field; mode carries a CommandMessage,
 * of which a record holds at most one.
 */
public final class Record extends
    GeneratedMessageLite<
        Record, Record.RecordBuilder> implements
    MessageLiteOrBuilder {
  private Record() {
  }
  private ViaTime counter_;
  /**
   * <code>.ViaTime counter = 1;</code>
   * @return The counter, or the default instance when unset.
   */
  public ViaTime getCounter() {
    return counter_ == null ? ViaTime.getDefaultInstance() : counter_;
  }
  /**
   * <code>.ViaTime counter = 1;</code>
   */
  private void setCounter(ViaTime value) {
    value.getClass();
    counter_ = value;
  }

  private Page page_;
  /**
   * <code>.Page page = 2;</code>
   * @return The page, or the default instance when unset.
   */
  public Page getPage() {
    return page_ == null ? Page.getDefaultInstance() : page_;
  }
  /**
   * <code>.Page page = 2;</code>
   */
  private void setPage(Page value) {
    value.getClass();
    page_ = value;
  }

  private Range range_;
  /**
   * <code>.Range range = 3;</code>
   * @return The range, or the default instance when unset.
   */
  public Range getRange() {
    return range_ == null ? Range.getDefaultInstance() : range_;
  }
  /**
   * <code>.Range range = 3;</code>
   */
  private void setRange(Range value) {
    value.getClass();
    range_ = value;
  }

  private Target target_;
  /**
   * <code>.Target target = 4;</code>
   * @return The target, or the default instance when unset.
   */
  public Target getTarget() {
    return target_ == null ? Target.getDefaultInstance() : target_;
  }
  /**
   * <code>.Target target = 4;</code>
   */
  private void setTarget(Target value) {
    value.getClass();
    target_ = value;
  }

  private ViaDistance settings_;
  /**
   * <code>.ViaDistance settings = 5;</code>
   * @return The settings, or the default instance when unset.
   */
  public ViaDistance getSettings() {
    return settings_ == null ? ViaDistance.getDefaultInstance() : settings_;
  }
  /**
   * <code>.ViaDistance settings = 5;</code>
   */
  private void setSettings(ViaDistance value) {
    value.getClass();
    settings_ = value;
  }

  private CommandMessage mode_;
  /**
   * <code>.CommandMessage mode = 6;</code>
   * @return Whether the mode field is set.
   */
  public boolean hasMode() {
    return mode_ != null;
  }
  /**
   * <code>.CommandMessage mode = 6;</code>
   * @return The mode, or the default instance when unset.
   */
  public CommandMessage getMode() {
    return mode_ == null ? CommandMessage.getDefaultInstance() : mode_;
  }
  /**
   * <code>.CommandMessage mode = 6;</code>
   */
  private void setMode(CommandMessage value) {
    value.getClass();
    mode_ = value;
  }

  private Direction response_;
  /**
   * <code>.Direction response = 7;</code>
   * @return The response, or the default instance when unset.
   */
  public Direction getResponse() {
    return response_ == null ? Direction.getDefaultInstance() : response_;
  }
  /**
   * <code>.Direction response = 7;</code>
   */
  private void setResponse(Direction value) {
    value.getClass();
    response_ = value;
  }

  private ViaDistance extraSettings_;
  /**
   * <code>.ViaDistance extraSettings = 8;</code>
   * @return The extraSettings, or the default instance when unset.
   */
  public ViaDistance getExtraSettings() {
    return extraSettings_ == null ? ViaDistance.getDefaultInstance() : extraSettings_;
  }
  /**
   * <code>.ViaDistance extraSettings = 8;</code>
   */
  private void setExtraSettings(ViaDistance value) {
    value.getClass();
    extraSettings_ = value;
  }

  private ViaTime backupCounter_;
  /**
   * <code>.ViaTime backupCounter = 9;</code>
   * @return The backupCounter, or the default instance when unset.
   */
  public ViaTime getBackupCounter() {
    return backupCounter_ == null ? ViaTime.getDefaultInstance() : backupCounter_;
  }
  /**
   * <code>.ViaTime backupCounter = 9;</code>
   */
  private void setBackupCounter(ViaTime value) {
    value.getClass();
    backupCounter_ = value;
  }

  private ViaDistance primarySettings_;
  /**
   * <code>.ViaDistance primarySettings = 10;</code>
   * @return The primarySettings, or the default instance when unset.
   */
  public ViaDistance getPrimarySettings() {
    return primarySettings_ == null ? ViaDistance.getDefaultInstance() : primarySettings_;
  }
  /**
   * <code>.ViaDistance primarySettings = 10;</code>
   */
  private void setPrimarySettings(ViaDistance value) {
    value.getClass();
    primarySettings_ = value;
  }

  private ViaDistance secondarySettings_;
  /**
   * <code>.ViaDistance secondarySettings = 11;</code>
   * @return The secondarySettings, or the default instance when unset.
   */
  public ViaDistance getSecondarySettings() {
    return secondarySettings_ == null ? ViaDistance.getDefaultInstance() : secondarySettings_;
  }
  /**
   * <code>.ViaDistance secondarySettings = 11;</code>
   */
  private void setSecondarySettings(ViaDistance value) {
    value.getClass();
    secondarySettings_ = value;
  }

  private LaneList source_;
  /**
   * <code>.LaneList source = 12;</code>
   * @return The source, or the default instance when unset.
   */
  public LaneList getSource() {
    return source_ == null ? LaneList.getDefaultInstance() : source_;
  }
  /**
   * <code>.LaneList source = 12;</code>
   */
  private void setSource(LaneList value) {
    value.getClass();
    source_ = value;
  }

  private ViaDistance tertiarySettings_;
  /**
   * <code>.ViaDistance tertiarySettings = 13;</code>
   * @return The tertiarySettings, or the default instance when unset.
   */
  public ViaDistance getTertiarySettings() {
    return tertiarySettings_ == null ? ViaDistance.getDefaultInstance() : tertiarySettings_;
  }
  /**
   * <code>.ViaDistance tertiarySettings = 13;</code>
   */
  private void setTertiarySettings(ViaDistance value) {
    value.getClass();
    tertiarySettings_ = value;
  }

  private NavPoint sink_;
  /**
   * <code>.NavPoint sink = 14;</code>
   * @return The sink, or the default instance when unset.
   */
  public NavPoint getSink() {
    return sink_ == null ? NavPoint.getDefaultInstance() : sink_;
  }
  /**
   * <code>.NavPoint sink = 14;</code>
   */
  private void setSink(NavPoint value) {
    value.getClass();
    sink_ = value;
  }

  private ViaDistance quaternarySettings_;
  /**
   * <code>.ViaDistance quaternarySettings = 15;</code>
   * @return The quaternarySettings, or the default instance when unset.
   */
  public ViaDistance getQuaternarySettings() {
    return quaternarySettings_ == null ? ViaDistance.getDefaultInstance() : quaternarySettings_;
  }
  /**
   * <code>.ViaDistance quaternarySettings = 15;</code>
   */
  private void setQuaternarySettings(ViaDistance value) {
    value.getClass();
    quaternarySettings_ = value;
  }

  private StreetName name_;
  /**
   * <code>.StreetName name = 16;</code>
   * @return The name, or the default instance when unset.
   */
  public StreetName getName() {
    return name_ == null ? StreetName.getDefaultInstance() : name_;
  }
  /**
   * <code>.StreetName name = 16;</code>
   */
  private void setName(StreetName value) {
    value.getClass();
    name_ = value;
  }

  private ViaDistance fallbackSettings_;
  /**
   * <code>.ViaDistance fallbackSettings = 17;</code>
   * @return The fallbackSettings, or the default instance when unset.
   */
  public ViaDistance getFallbackSettings() {
    return fallbackSettings_ == null ? ViaDistance.getDefaultInstance() : fallbackSettings_;
  }
  /**
   * <code>.ViaDistance fallbackSettings = 17;</code>
   */
  private void setFallbackSettings(ViaDistance value) {
    value.getClass();
    fallbackSettings_ = value;
  }

  private ViaTime fallbackCounter_;
  /**
   * <code>.ViaTime fallbackCounter = 18;</code>
   * @return The fallbackCounter, or the default instance when unset.
   */
  public ViaTime getFallbackCounter() {
    return fallbackCounter_ == null ? ViaTime.getDefaultInstance() : fallbackCounter_;
  }
  /**
   * <code>.ViaTime fallbackCounter = 18;</code>
   */
  private void setFallbackCounter(ViaTime value) {
    value.getClass();
    fallbackCounter_ = value;
  }

  private SpeedInfo request_;
  /**
   * <code>.SpeedInfo request = 19;</code>
   * @return The request, or the default instance when unset.
   */
  public SpeedInfo getRequest() {
    return request_ == null ? SpeedInfo.getDefaultInstance() : request_;
  }
  /**
   * <code>.SpeedInfo request = 19;</code>
   */
  private void setRequest(SpeedInfo value) {
    value.getClass();
    request_ = value;
  }

  private SpeedCamera limit_;
  /**
   * <code>.SpeedCamera limit = 20;</code>
   * @return The limit, or the default instance when unset.
   */
  public SpeedCamera getLimit() {
    return limit_ == null ? SpeedCamera.getDefaultInstance() : limit_;
  }
  /**
   * <code>.SpeedCamera limit = 20;</code>
   */
  private void setLimit(SpeedCamera value) {
    value.getClass();
    limit_ = value;
  }

  private MapElement profile_;
  /**
   * <code>.MapElement profile = 21;</code>
   * @return The profile, or the default instance when unset.
   */
  public MapElement getProfile() {
    return profile_ == null ? MapElement.getDefaultInstance() : profile_;
  }
  /**
   * <code>.MapElement profile = 21;</code>
   */
  private void setProfile(MapElement value) {
    value.getClass();
    profile_ = value;
  }

  private StreetName altName_;
  /**
   * <code>.StreetName altName = 22;</code>
   * @return The altName, or the default instance when unset.
   */
  public StreetName getAltName() {
    return altName_ == null ? StreetName.getDefaultInstance() : altName_;
  }
  /**
   * <code>.StreetName altName = 22;</code>
   */
  private void setAltName(StreetName value) {
    value.getClass();
    altName_ = value;
  }

  private Page altPage_;
  /**
   * <code>.Page altPage = 23;</code>
   * @return The altPage, or the default instance when unset.
   */
  public Page getAltPage() {
    return altPage_ == null ? Page.getDefaultInstance() : altPage_;
  }
  /**
   * <code>.Page altPage = 23;</code>
   */
  private void setAltPage(Page value) {
    value.getClass();
    altPage_ = value;
  }

  private SpeedInfo altRequest_;
  /**
   * <code>.SpeedInfo altRequest = 24;</code>
   * @return The altRequest, or the default instance when unset.
   */
  public SpeedInfo getAltRequest() {
    return altRequest_ == null ? SpeedInfo.getDefaultInstance() : altRequest_;
  }
  /**
   * <code>.SpeedInfo altRequest = 24;</code>
   */
  private void setAltRequest(SpeedInfo value) {
    value.getClass();
    altRequest_ = value;
  }

  private ViaDistance altSettings_;
  /**
   * <code>.ViaDistance altSettings = 25;</code>
   * @return The altSettings, or the default instance when unset.
   */
  public ViaDistance getAltSettings() {
    return altSettings_ == null ? ViaDistance.getDefaultInstance() : altSettings_;
  }
  /**
   * <code>.ViaDistance altSettings = 25;</code>
   */
  private void setAltSettings(ViaDistance value) {
    value.getClass();
    altSettings_ = value;
  }

  public static RecordBuilder newBuilder() {
    return (RecordBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  public static final class RecordBuilder extends
      GeneratedMessageLite.Builder<
        Record, RecordBuilder>
      implements
      MessageLiteOrBuilder {
    // Construct using Record.newBuilder()
    private RecordBuilder() {
      super(DEFAULT_INSTANCE);
    }

    /**
     * <code>.ViaTime counter = 1;</code>
     * @return The counter.
     */
    public ViaTime getCounter() {
      return instance.getCounter();
    }
    /**
     * <code>.ViaTime counter = 1;</code>
     * @param value The counter to set.
     * @return This builder for chaining.
     */
    public RecordBuilder setCounter(ViaTime value) {
      copyOnWrite();
      instance.setCounter(value);
      return this;
    }

    /**
     * <code>.Page page = 2;</code>
     * @return The page.
     */
    public Page getPage() {
      return instance.getPage();
    }
    /**
     * <code>.Page page = 2;</code>
     * @param value The page to set.
     * @return This builder for chaining.
     */
    public RecordBuilder setPage(Page value) {
      copyOnWrite();
      instance.setPage(value);
      return this;
    }

    /**
     * <code>.Range range = 3;</code>
     * @return The range.
     */
    public Range getRange() {
      return instance.getRange();
    }
    /**
     * <code>.Range range = 3;</code>
     * @param value The range to set.
     * @return This builder for chaining.
     */
    public RecordBuilder setRange(Range value) {
      copyOnWrite();
      instance.setRange(value);
      return this;
    }

    /**
     * <code>.Target target = 4;</code>
     * @return The target.
     */
    public Target getTarget() {
      return instance.getTarget();
    }
    /**
     * <code>.Target target = 4;</code>
     * @param value The target to set.
     * @return This builder for chaining.
     */
    public RecordBuilder setTarget(Target value) {
      copyOnWrite();
      instance.setTarget(value);
      return this;
    }

    /**
     * <code>.ViaDistance settings = 5;</code>
     * @return The settings.
     */
    public ViaDistance getSettings() {
      return instance.getSettings();
    }
    /**
     * <code>.ViaDistance settings = 5;</code>
     * @param value The settings to set.
     * @return This builder for chaining.
     */
    public RecordBuilder setSettings(ViaDistance value) {
      copyOnWrite();
      instance.setSettings(value);
      return this;
    }

    /**
     * <code>.CommandMessage mode = 6;</code>
     */
    public boolean hasMode() {
      return instance.hasMode();
    }
    /**
     * <code>.CommandMessage mode = 6;</code>
     * @return The mode.
     */
    public CommandMessage getMode() {
      return instance.getMode();
    }
    /**
     * <code>.CommandMessage mode = 6;</code>
     * @param value The mode to set.
     * @return This builder for chaining.
     */
    public RecordBuilder setMode(CommandMessage value) {
      copyOnWrite();
      instance.setMode(value);
      return this;
    }

    /**
     * <code>.Direction response = 7;</code>
     * @return The response.
     */
    public Direction getResponse() {
      return instance.getResponse();
    }
    /**
     * <code>.Direction response = 7;</code>
     * @param value The response to set.
     * @return This builder for chaining.
     */
    public RecordBuilder setResponse(Direction value) {
      copyOnWrite();
      instance.setResponse(value);
      return this;
    }

    /**
     * <code>.ViaDistance extraSettings = 8;</code>
     * @return The extraSettings.
     */
    public ViaDistance getExtraSettings() {
      return instance.getExtraSettings();
    }
    /**
     * <code>.ViaDistance extraSettings = 8;</code>
     * @param value The extraSettings to set.
     * @return This builder for chaining.
     */
    public RecordBuilder setExtraSettings(ViaDistance value) {
      copyOnWrite();
      instance.setExtraSettings(value);
      return this;
    }

    /**
     * <code>.ViaTime backupCounter = 9;</code>
     * @return The backupCounter.
     */
    public ViaTime getBackupCounter() {
      return instance.getBackupCounter();
    }
    /**
     * <code>.ViaTime backupCounter = 9;</code>
     * @param value The backupCounter to set.
     * @return This builder for chaining.
     */
    public RecordBuilder setBackupCounter(ViaTime value) {
      copyOnWrite();
      instance.setBackupCounter(value);
      return this;
    }

    /**
     * <code>.ViaDistance primarySettings = 10;</code>
     * @return The primarySettings.
     */
    public ViaDistance getPrimarySettings() {
      return instance.getPrimarySettings();
    }
    /**
     * <code>.ViaDistance primarySettings = 10;</code>
     * @param value The primarySettings to set.
     * @return This builder for chaining.
     */
    public RecordBuilder setPrimarySettings(ViaDistance value) {
      copyOnWrite();
      instance.setPrimarySettings(value);
      return this;
    }

    /**
     * <code>.ViaDistance secondarySettings = 11;</code>
     * @return The secondarySettings.
     */
    public ViaDistance getSecondarySettings() {
      return instance.getSecondarySettings();
    }
    /**
     * <code>.ViaDistance secondarySettings = 11;</code>
     * @param value The secondarySettings to set.
     * @return This builder for chaining.
     */
    public RecordBuilder setSecondarySettings(ViaDistance value) {
      copyOnWrite();
      instance.setSecondarySettings(value);
      return this;
    }

    /**
     * <code>.LaneList source = 12;</code>
     * @return The source.
     */
    public LaneList getSource() {
      return instance.getSource();
    }
    /**
     * <code>.LaneList source = 12;</code>
     * @param value The source to set.
     * @return This builder for chaining.
     */
    public RecordBuilder setSource(LaneList value) {
      copyOnWrite();
      instance.setSource(value);
      return this;
    }

    /**
     * <code>.ViaDistance tertiarySettings = 13;</code>
     * @return The tertiarySettings.
     */
    public ViaDistance getTertiarySettings() {
      return instance.getTertiarySettings();
    }
    /**
     * <code>.ViaDistance tertiarySettings = 13;</code>
     * @param value The tertiarySettings to set.
     * @return This builder for chaining.
     */
    public RecordBuilder setTertiarySettings(ViaDistance value) {
      copyOnWrite();
      instance.setTertiarySettings(value);
      return this;
    }

    /**
     * <code>.NavPoint sink = 14;</code>
     * @return The sink.
     */
    public NavPoint getSink() {
      return instance.getSink();
    }
    /**
     * <code>.NavPoint sink = 14;</code>
     * @param value The sink to set.
     * @return This builder for chaining.
     */
    public RecordBuilder setSink(NavPoint value) {
      copyOnWrite();
      instance.setSink(value);
      return this;
    }

    /**
     * <code>.ViaDistance quaternarySettings = 15;</code>
     * @return The quaternarySettings.
     */
    public ViaDistance getQuaternarySettings() {
      return instance.getQuaternarySettings();
    }
    /**
     * <code>.ViaDistance quaternarySettings = 15;</code>
     * @param value The quaternarySettings to set.
     * @return This builder for chaining.
     */
    public RecordBuilder setQuaternarySettings(ViaDistance value) {
      copyOnWrite();
      instance.setQuaternarySettings(value);
      return this;
    }

    /**
     * <code>.StreetName name = 16;</code>
     * @return The name.
     */
    public StreetName getName() {
      return instance.getName();
    }
    /**
     * <code>.StreetName name = 16;</code>
     * @param value The name to set.
     * @return This builder for chaining.
     */
    public RecordBuilder setName(StreetName value) {
      copyOnWrite();
      instance.setName(value);
      return this;
    }

    /**
     * <code>.ViaDistance fallbackSettings = 17;</code>
     * @return The fallbackSettings.
     */
    public ViaDistance getFallbackSettings() {
      return instance.getFallbackSettings();
    }
    /**
     * <code>.ViaDistance fallbackSettings = 17;</code>
     * @param value The fallbackSettings to set.
     * @return This builder for chaining.
     */
    public RecordBuilder setFallbackSettings(ViaDistance value) {
      copyOnWrite();
      instance.setFallbackSettings(value);
      return this;
    }

    /**
     * <code>.ViaTime fallbackCounter = 18;</code>
     * @return The fallbackCounter.
     */
    public ViaTime getFallbackCounter() {
      return instance.getFallbackCounter();
    }
    /**
     * <code>.ViaTime fallbackCounter = 18;</code>
     * @param value The fallbackCounter to set.
     * @return This builder for chaining.
     */
    public RecordBuilder setFallbackCounter(ViaTime value) {
      copyOnWrite();
      instance.setFallbackCounter(value);
      return this;
    }

    /**
     * <code>.SpeedInfo request = 19;</code>
     * @return The request.
     */
    public SpeedInfo getRequest() {
      return instance.getRequest();
    }
    /**
     * <code>.SpeedInfo request = 19;</code>
     * @param value The request to set.
     * @return This builder for chaining.
     */
    public RecordBuilder setRequest(SpeedInfo value) {
      copyOnWrite();
      instance.setRequest(value);
      return this;
    }

    /**
     * <code>.SpeedCamera limit = 20;</code>
     * @return The limit.
     */
    public SpeedCamera getLimit() {
      return instance.getLimit();
    }
    /**
     * <code>.SpeedCamera limit = 20;</code>
     * @param value The limit to set.
     * @return This builder for chaining.
     */
    public RecordBuilder setLimit(SpeedCamera value) {
      copyOnWrite();
      instance.setLimit(value);
      return this;
    }

    /**
     * <code>.MapElement profile = 21;</code>
     * @return The profile.
     */
    public MapElement getProfile() {
      return instance.getProfile();
    }
    /**
     * <code>.MapElement profile = 21;</code>
     * @param value The profile to set.
     * @return This builder for chaining.
     */
    public RecordBuilder setProfile(MapElement value) {
      copyOnWrite();
      instance.setProfile(value);
      return this;
    }

    /**
     * <code>.StreetName altName = 22;</code>
     * @return The altName.
     */
    public StreetName getAltName() {
      return instance.getAltName();
    }
    /**
     * <code>.StreetName altName = 22;</code>
     * @param value The altName to set.
     * @return This builder for chaining.
     */
    public RecordBuilder setAltName(StreetName value) {
      copyOnWrite();
      instance.setAltName(value);
      return this;
    }

    /**
     * <code>.Page altPage = 23;</code>
     * @return The altPage.
     */
    public Page getAltPage() {
      return instance.getAltPage();
    }
    /**
     * <code>.Page altPage = 23;</code>
     * @param value The altPage to set.
     * @return This builder for chaining.
     */
    public RecordBuilder setAltPage(Page value) {
      copyOnWrite();
      instance.setAltPage(value);
      return this;
    }

    /**
     * <code>.SpeedInfo altRequest = 24;</code>
     * @return The altRequest.
     */
    public SpeedInfo getAltRequest() {
      return instance.getAltRequest();
    }
    /**
     * <code>.SpeedInfo altRequest = 24;</code>
     * @param value The altRequest to set.
     * @return This builder for chaining.
     */
    public RecordBuilder setAltRequest(SpeedInfo value) {
      copyOnWrite();
      instance.setAltRequest(value);
      return this;
    }

    /**
     * <code>.ViaDistance altSettings = 25;</code>
     * @return The altSettings.
     */
    public ViaDistance getAltSettings() {
      return instance.getAltSettings();
    }
    /**
     * <code>.ViaDistance altSettings = 25;</code>
     * @param value The altSettings to set.
     * @return This builder for chaining.
     */
    public RecordBuilder setAltSettings(ViaDistance value) {
      copyOnWrite();
      instance.setAltSettings(value);
      return this;
    }

  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Record();
      }
      case NEW_BUILDER: {
        return new RecordBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "counter_",
            "page_",
            "range_",
            "target_",
            "settings_",
            "mode_",
            "response_",
            "extraSettings_",
            "backupCounter_",
            "primarySettings_",
            "secondarySettings_",
            "source_",
            "tertiarySettings_",
            "sink_",
            "quaternarySettings_",
            "name_",
            "fallbackSettings_",
            "fallbackCounter_",
            "request_",
            "limit_",
            "profile_",
            "altName_",
            "altPage_",
            "altRequest_",
            "altSettings_",
          };
          String info =
              "\u0000\u0019\u0000\u0000\u0001\u0019\u0019\u0000\u0000\u0000\u0001\t\u0002\t\u0003\t\u0004\t\u0005\t\u0006\t\u0007\t\u0008\t\t\t\n\t\u000b\t\f\t\r\t\u000e\t\u000f\t\u0010\t\u0011\t\u0012\t\u0013\t\u0014\t\u0015\t\u0016\t\u0017\t\u0018\t\u0019\t";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<Record> parser = PARSER;
        if (parser == null) {
          synchronized (Record.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Record>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  private static final Record DEFAULT_INSTANCE;
  static {
    Record defaultInstance = new Record();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      Record.class, defaultInstance);
  }

  public static Record getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<Record> PARSER;
}
