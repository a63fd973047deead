/*
 * Implements a state-list drawable on top of DrawableContainer. inflate reads the container flags
 * from the StateListDrawable attributes. It then walks each <item> child, turns its boolean state
 * attributes into a signed state set, and registers that set with the item's drawable in the
 * constant state a. On every state change, onStateChange selects the first child whose state set
 * matches. The constant state keeps one state set per child. Copies share that array until mutate
 * deep-copies it, and growArray resizes it to the new capacity after the container's own
 * growArray.
 */
package android.support.v7.graphics.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.res.TypedArrayUtils;
import android.support.v7.appcompat.R;
import android.support.v7.content.res.AppCompatResources;
import android.util.AttributeSet;
import android.util.StateSet;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class d extends DrawableContainer {
   /**
    * Constant state shared with the container; setConstantState repoints this field whenever a d.a
    * is installed.
    */
   private d.a stateListState;
   /**
    * Set after the first successful mutate so later calls don't copy the state sets again.
    */
   private boolean mutated;

   /**
    * Clone hook for the container; the new d.a shares this drawable's state-set array until one of
    * them is mutated.
    */
   DrawableContainer.DrawableContainerState cloneConstantState() {
      return this.cloneStateListState();
   }

   /**
    * Starts with fresh, empty state: d.a with a null orig allocates a state-set array of the
    * container's initial capacity.
    */
   d() {
      this(null, null);
   }

   /**
    * Always reports stateful, so every state change reaches onStateChange.
    */
   public boolean isStateful() {
      return true;
   }

   protected boolean onStateChange(int[] stateSet) {
      boolean changed = super.onStateChange(stateSet);
      // First match wins, so item order matters: with items [pressed] then [], a pressed state
      // picks index 0 and any other state picks index 1, because an empty state set matches any
      // state.
      int index = this.stateListState.indexOfStateSet(stateSet);
      if(index < 0) {
         // fall back to the wildcard entry when no state set matches
         index = this.stateListState.indexOfStateSet(StateSet.WILD_CARD);
      }

      // selectDrawable(index) is evaluated before the ||, so the child is always selected. The result
      // is true if either the selection or the superclass reported a change.
      return this.selectDrawable(index) || changed;
   }

   /**
    * Order matters: the flags and density are applied before the children are inflated, and
    * onStateChange runs last so that the child for the current state is selected once all items
    * exist. The visible attribute defaults to true.
    */
   public void inflate(Context context, Resources resources, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) throws XmlPullParserException, IOException {
      TypedArray array = TypedArrayUtils.obtainAttributes(resources, theme, attrs, R.styleable.StateListDrawable);
      this.setVisible(array.getBoolean(R.styleable.StateListDrawable_android_visible, true), true);
      this.updateStateFromTypedArray(array);
      this.updateDensity(resources);
      array.recycle();
      this.inflateChildElements(context, resources, parser, attrs, theme);
      this.onStateChange(this.getState());
   }

   /**
    * Each flag keeps its current value when its attribute is absent, because the current field is
    * passed as the default. Changing configurations are read only on Lollipop and later, where
    * TypedArray.getChangingConfigurations exists.
    */
   private void updateStateFromTypedArray(TypedArray array) {
      d.a state = this.stateListState;
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         state.mChangingConfigurations |= array.getChangingConfigurations();
      }

      state.mVariablePadding = array.getBoolean(R.styleable.StateListDrawable_android_variablePadding, state.mVariablePadding);
      state.mConstantSize = array.getBoolean(R.styleable.StateListDrawable_android_constantSize, state.mConstantSize);
      state.mEnterFadeDuration = array.getInt(R.styleable.StateListDrawable_android_enterFadeDuration, state.mEnterFadeDuration);
      state.mExitFadeDuration = array.getInt(R.styleable.StateListDrawable_android_exitFadeDuration, state.mExitFadeDuration);
      state.mDither = array.getBoolean(R.styleable.StateListDrawable_android_dither, state.mDither);
   }

   private void inflateChildElements(Context context, Resources resources, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) throws XmlPullParserException, IOException {
      d.a state = this.stateListState;
      // Items are direct children of the selector, one level below the parser's current depth; for
      // example, a selector at depth 1 gives innerDepth 2.
      int innerDepth = parser.getDepth() + 1;

      while(true) {
         int type;
         int depth;
         do {
            type = parser.next();
            if(type == XmlPullParser.END_DOCUMENT) {
               return;
            }

            depth = parser.getDepth();
            // An end tag above item depth is the selector's own closing tag, so parsing stops
            // there.
            if(depth < innerDepth && type == XmlPullParser.END_TAG) {
               return;
            }
         } while(type != XmlPullParser.START_TAG);

         // Only start tags at item depth named item are handled; deeper or differently named tags
         // are passed over by the loop.
         if(depth <= innerDepth && parser.getName().equals("item")) {
            TypedArray array = TypedArrayUtils.obtainAttributes(resources, theme, attrs, R.styleable.StateListDrawableItem);
            Drawable drawable = null;
            // The -1 default together with the > 0 check treats a missing or zero drawable
            // reference as absent.
            int resourceId = array.getResourceId(R.styleable.StateListDrawableItem_android_drawable, -1);
            if(resourceId > 0) {
               drawable = AppCompatResources.getDrawable(context, resourceId);
            }

            array.recycle();
            // The state set comes from the item tag's attributes, whichever way the drawable is
            // supplied.
            int[] states = this.extractStateSet(attrs);
            if(drawable == null) {
               // no drawable attribute, so the drawable must be defined by a child tag
               do {
                  // Whitespace text between <item> and its child is skipped; the first non-text
                  // event must be the child drawable's start tag.
                  type = parser.next();
               } while(type == XmlPullParser.TEXT);

               if(type != XmlPullParser.START_TAG) {
                  throw new XmlPullParserException(parser.getPositionDescription() + ": <item> tag requires a \'drawable\' attribute or " + "child tag defining a drawable");
               }

               // The theme-aware overload is used on Lollipop and later so that theme attributes
               // in the child drawable resolve.
               if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                  drawable = Drawable.createFromXmlInner(resources, parser, attrs, theme);
               } else {
                  drawable = Drawable.createFromXmlInner(resources, parser, attrs);
               }
            }

            // The drawable's child index and its state set's index in stateSets are the same.
            state.addStateSet(states, drawable);
         }
      }
   }

   /**
    * Each state attribute becomes its resource id, positive when its value is true and negative
    * when false. For example, state_pressed=true plus state_enabled=false gives [pressed,
    * -enabled], trimmed to the 2 entries found. Attributes with no resource id, id, and drawable
    * are skipped.
    */
   int[] extractStateSet(AttributeSet attrs) {
      int count = attrs.getAttributeCount();
      int[] states = new int[count];
      int size = 0;

      for(int i = 0; i < count; ++i) {
         int stateResId = attrs.getAttributeNameResource(i);
         switch(stateResId) {
         // android:id and android:drawable are not states
         case 0:
         case android.R.attr.id:
         case android.R.attr.drawable:
            break;
         default:
            states[size++] = attrs.getAttributeBooleanValue(i, false)?stateResId:-stateResId;
         }
      }

      return StateSet.trimStateSet(states, size);
   }

   public Drawable mutate() {
      // The state is copied only when the superclass mutate returns this drawable, and the mutated
      // flag limits the copy to once.
      if(!this.mutated && super.mutate() == this) {
         this.stateListState.mutate();
         this.mutated = true;
      }

      return this;
   }

   d.a cloneStateListState() {
      // Passes null resources; the new state shares stateSets with this one.
      return new d.a(this.stateListState, this, null);
   }

   public void applyTheme(Resources.Theme theme) {
      super.applyTheme(theme);
      // Reselects the child after theming so that the current state is applied again.
      this.onStateChange(this.getState());
   }

   protected void setConstantState(DrawableContainer.DrawableContainerState state) {
      super.setConstantState(state);
      // Only a d.a replaces stateListState; any other container state leaves the field as it was.
      if(state instanceof d.a) {
         this.stateListState = (d.a)state;
      }

   }

   /**
    * Used by newDrawable: wraps a new d.a built from the given state, sharing its stateSets, and
    * selects the child for the current state at once.
    */
   d(d.a state, Resources resources) {
      this.setConstantState(new d.a(state, this, resources));
      this.onStateChange(this.getState());
   }

   /**
    * Adopts the given state itself without copying; a null state leaves stateListState unset.
    */
   d(d.a state) {
      if(state != null) {
         this.setConstantState(state);
      }

   }

   /**
    * Constant state adding one state set per child: stateSets[i] belongs to child i.
    */
   static class a extends DrawableContainer.DrawableContainerState {
      int[][] stateSets;

      a(d.a orig, d owner, Resources resources) {
         super(orig, owner, resources);
         if(orig != null) {
            // The array is shared with orig; mutate() copies it when the drawable's mutate() runs.
            this.stateSets = orig.stateSets;
         } else {
            this.stateSets = new int[this.getCapacity()][];
         }

      }

      void mutate() {
         // Deep-copies each state set so that changes here don't reach the states that shared the
         // array; null slots stay null.
         int[][] copy = new int[this.stateSets.length][];

         for(int i = this.stateSets.length - 1; i >= 0; --i) {
            copy[i] = this.stateSets[i] != null?this.stateSets[i].clone():null;
         }

         this.stateSets = copy;
      }

      /**
       * Returns the child index, which is also the slot where the state set is stored.
       */
      int addStateSet(int[] stateSet, Drawable drawable) {
         int index = this.addChild(drawable);
         this.stateSets[index] = stateSet;
         return index;
      }

      /**
       * Scans only the current children and returns the first match; it returns -1 when nothing
       * matches, including when there are no children.
       */
      int indexOfStateSet(int[] stateSet) {
         int count = this.getChildCount();

         for(int i = 0; i < count; ++i) {
            if(StateSet.stateSetMatches(stateSets[i], stateSet)) {
               return i;
            }
         }

         return -1;
      }

      /**
       * Each drawable made here gets its own d.a, which shares stateSets with this state until
       * mutated.
       */
      public Drawable newDrawable() {
         return new d(this, null);
      }

      public Drawable newDrawable(Resources resources) {
         return new d(this, resources);
      }

      /**
       * Keeps stateSets as long as the child array when capacity grows. Only the first oldSize
       * entries are carried over.
       */
      public void growArray(int oldSize, int newSize) {
         super.growArray(oldSize, newSize);
         int[][] grown = new int[newSize][];
         System.arraycopy(this.stateSets, 0, grown, 0, oldSize);
         this.stateSets = grown;
      }
   }
}
