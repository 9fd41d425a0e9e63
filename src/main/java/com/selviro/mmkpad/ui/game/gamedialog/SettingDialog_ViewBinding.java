/*
 * Connects SettingDialog's five view fields to views found under a root view, and sends their
 * clicks to onViewClicked. Views are looked up with plain findViewById, so an id missing from the
 * layout leaves its field null and gets no listener; this matches the @Optional handler. The
 * binding keeps its own reference to each clicked view. unbind can then detach the listeners after
 * the dialog's fields have been cleared. One instance binds once and can be unbound once.
 */
package com.selviro.mmkpad.ui.game.gamedialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selviro.mmkpad.R;

public class SettingDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as already cleared.
   */
  private SettingDialog target;

  /**
   * These hold the views that actually received listeners, and stay null for ids missing from the
   * layout.
   */
  private View backView;
  private View gameSharkRankView;
  private View gameSharkMusicView;
  private View gameSharkMusicEffectView;
  private View gameAboutGameView;

  /**
   * Uses the dialog window's decor view as the lookup root, so the dialog's content must be in
   * place before this runs or the lookups find nothing.
   */
  public SettingDialog_ViewBinding(SettingDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingDialog_ViewBinding(final SettingDialog target, View source) {
    this.target = target;

    View view;
    view = source.findViewById(R.id.back);
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    // A null view means the layout lacks this id; the field stays null and no click listener is
    // attached.
    if (view != null) {
      backView = view;
      // The debouncing listener filters rapid repeat clicks, then passes the clicked view on, and
      // onViewClicked dispatches on its id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.game_shark_rank);
    target.gameSharkRank = Utils.castView(view, R.id.game_shark_rank, "field 'gameSharkRank'", CheckBox.class);
    if (view != null) {
      gameSharkRankView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.game_shark_music);
    target.gameSharkMusic = Utils.castView(view, R.id.game_shark_music, "field 'gameSharkMusic'", CheckBox.class);
    if (view != null) {
      gameSharkMusicView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.game_shark_music_effect);
    target.gameSharkMusicEffect = Utils.castView(view, R.id.game_shark_music_effect, "field 'gameSharkMusicEffect'", CheckBox.class);
    if (view != null) {
      gameSharkMusicEffectView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.game_about_game);
    target.gameAboutGame = Utils.castView(view, R.id.game_about_game, "field 'gameAboutGame'", LinearLayout.class);
    if (view != null) {
      gameAboutGameView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  /**
   * A second call throws, because the first call nulls target. Fields are cleared before listeners
   * are detached, and each detach is null-checked to mirror the optional lookups in the
   * constructor.
   */
  @Override
  public void unbind() {
    SettingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.gameSharkRank = null;
    target.gameSharkMusic = null;
    target.gameSharkMusicEffect = null;
    target.gameAboutGame = null;

    if (backView != null) {
      backView.setOnClickListener(null);
      backView = null;
    }
    if (gameSharkRankView != null) {
      gameSharkRankView.setOnClickListener(null);
      gameSharkRankView = null;
    }
    if (gameSharkMusicView != null) {
      gameSharkMusicView.setOnClickListener(null);
      gameSharkMusicView = null;
    }
    if (gameSharkMusicEffectView != null) {
      gameSharkMusicEffectView.setOnClickListener(null);
      gameSharkMusicEffectView = null;
    }
    if (gameAboutGameView != null) {
      gameAboutGameView.setOnClickListener(null);
      gameAboutGameView = null;
    }
  }
}
