/*
 * Plays one of two roles, set by the constructor used. As a Firebase ComponentFactory it builds a
 * component inside a named Android trace section, with task holding the Component and argument the
 * section name. As a datatransport critical section, task is an EventStore and argument an
 * Iterable of events whose success it records.
 */
package app.auth;

import android.os.Trace;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class TracedTask implements SynchronizationGuard.CriticalSection, ComponentFactory {
   public final Object task;
   public final Object argument;

   public TracedTask(Object task, Object argument) {
      this.task = task;
      this.argument = argument;
   }

   public TracedTask(String sectionName, Component component) {
      this.argument = sectionName;
      this.task = component;
   }

   @Override
   public Object create(ComponentContainer container) {
      String sectionName = (String)this.argument;
      Component component = (Component)this.task;
      try {
         Trace.beginSection(sectionName);
         return component.getFactory().create(container);
      } finally {
         Trace.endSection();
      }
   }

   @Override
   public Object execute() {
      ((EventStore)this.task).recordSuccess((Iterable)this.argument);
      return null;
   }
}
